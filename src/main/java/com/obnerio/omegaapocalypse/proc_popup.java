/*
 * Keeps a fixed pool of three t_popup objects and hands out free ones. The integer constants name
 * popup kinds, which are passed as type_popup to the per-type Init, Process and Draw. Init must
 * run before GetPopup, which reads popups without a null check.
 */
package com.obnerio.omegaapocalypse;

import com.calravo.module.t_popup;

public class proc_popup
{
	public static final int MAXIMUM_POPUP = 3;
	public static t_popup popups[];
	
	public static final int TYPE_POPUP_NOTIFY = 1000;
	public static final int TYPE_POPUP_GO_STORE_GOLD = 1001;
	public static final int TYPE_POPUP_GO_STORE_DIA = 1002;
	public static final int TYPE_POPUP_GO_STORE_GEM = 1003;
	public static final int TYPE_POPUP_STORE_GOLD = 1004;
	public static final int TYPE_POPUP_STORE_DIA = 1005;
	public static final int TYPE_POPUP_STORE_BADGE = 1006;
	public static final int TYPE_POPUP_OPTION = 1007;
	public static final int TYPE_POPUP_CHATTING = 1008;
	public static final int TYPE_POPUP_POST = 1009;
	public static final int TYPE_POPUP_EVENT_APPEAR = 1010;
	public static final int TYPE_POPUP_STORE_REVIVE = 1011;
	public static final int TYPE_POPUP_RESULT = 1012;
	public static final int TYPE_POPUP_ROLLBOOK = 1013;
	public static final int TYPE_POPUP_STORE_SALE = 1014;
	
	
	public static void Init()
	{
		popups = new t_popup[MAXIMUM_POPUP];
		for(int i =0;i<popups.length;i++)
		{
			popups[i] = new t_popup();
			popups[i].is_popup = false;
		}
	}
	
	public static void Close()
	{
		if(popups != null)
		{
			for(int i = 0;i<popups.length;i++)
			{
				popups[i] = null;
			}
			popups = null;
		}
		
	}
	
	public static t_popup GetPopup()
	{
		// Returns the first slot whose is_popup is false, or null when all three are showing, so
		// callers must handle null.
		for(int i = 0;i<popups.length;i++) if(!popups[i].is_popup) return popups[i];
		return null;
	}
	
	public static void Init(t_popup pop, int type_popup)
	{
		switch(type_popup)
		{
		}
	}
	
	public static int Process(t_popup pop, int type_popup)
	{
		return -1;
	}
	
	public static void Draw(t_popup pop, int type_popup)
	{
		pop.Zoom();
		pop.Restore();
	}
}
