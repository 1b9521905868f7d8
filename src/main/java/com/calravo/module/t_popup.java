/*
 * Drives a popup's open and close animation with a timer advanced by Var.addtime. Popup starts the
 * appear phase, and Process is called repeatedly to advance the time and switch modes. Zoom and
 * Restore wrap the popup's drawing to scale it about the screen centre. Exit starts the disappear
 * phase and keeps its argument in exit_ret.
 */
package com.calravo.module;

import com.obnerio.omegaapocalypse.Var;

public class t_popup
{
    public static final int MODE_POPUP_APPEAR    = 0;
    public static final int MODE_POPUP_STAND     = 1;
    public static final int MODE_POPUP_DISAPPEAR = 2;

    public int		time;
    public int		mode;
    public int     exit_ret;
    public boolean is_popup;

    public
    void
    Init()
    {
    	is_popup = false;

    	mode = MODE_POPUP_STAND;
    }

    // returns true when the disappear animation has finished
    public
    boolean
    Process()
    {
		if (mode == MODE_POPUP_STAND)
		{
		}
    	else
    	{
        	time += Var.addtime;
        	// Both animations last 200 time units. An appear phase that reaches 200 becomes STAND,
        	// and a disappear phase that reaches 200 hides the popup and returns true.
        	if (time >= 200)
        	{
                if (mode == MODE_POPUP_DISAPPEAR)
                {
                	is_popup = false;
                	return true;
                }
                mode = MODE_POPUP_STAND;
    	    }
    	}
		return false;
    }

    public
    void
    Popup()
    {
    	is_popup = true;

    	mode = MODE_POPUP_APPEAR;
    	time = 0;
    }

    public
    void
    Exit(int r)
    {
    	exit_ret = r;

    	time = 0;
	    mode = MODE_POPUP_DISAPPEAR;
    }

    public
    void
    Zoom()
    {
		if (mode == MODE_POPUP_STAND)
		{
		}
		else if (mode == MODE_POPUP_APPEAR)
		{
        	// The scale grows linearly from 0.01 to 1.0; at time 100 it is 0.01 + 0.495 = 0.505.
        	t2d.SetZoom((float)Var.screen_width / 2.0f, (float)Var.screen_height / 2.0f, 0.01f + (0.99f * (float)time / 200.0f));
		}
    	else
    	{
    		// Mirrors the appear phase, shrinking the scale from 1.0 down to 0.01.
    		t2d.SetZoom((float)Var.screen_width / 2.0f, (float)Var.screen_height / 2.0f, 1.0f - (0.99f * (float)time / 200.0f));
    	}
	}

    public
    void
    Restore()
    {
    	t2d.RestoreZoom();
    }

}
