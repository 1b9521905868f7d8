/*
 * Builds a modal progress dialog: a Dialog styled with R.style.NewDialog that shows a title and a
 * ProgressBar and swallows most keys. The shorter show overloads pass indeterminate false, not
 * cancelable and no cancel listener to the full overload, which builds, shows and returns the
 * dialog.
 */
package com.obnerio.omegaapocalypse;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

class prog_dialog extends Dialog{
	public static prog_dialog show(Context context,CharSequence title, CharSequence message)
	{
		return show(context,title,message,false);
	}
	
	public static prog_dialog show(Context context,CharSequence title, CharSequence message,boolean indeterminate)
	{
		return show(context,title,message,indeterminate,false,null);
	}
	
	public static prog_dialog show(Context context,CharSequence title, CharSequence message,boolean indeterminate,boolean cancelable)
	{
		return show(context,title,message,indeterminate,cancelable,null);
	}

	public static prog_dialog show(Context context,CharSequence title, CharSequence message,boolean indeterminate,boolean cancelable,DialogInterface.OnCancelListener cancelListener)
	{
		prog_dialog dialog =new prog_dialog(context);
		dialog.setTitle(title);
		// Both key handlers return true for the back key without calling super, so the Dialog's
		// own back handling is not reached.
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.addContentView(new ProgressBar(context),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.show();
		return dialog;
	}
	
	public prog_dialog(Context ctx)
	{
		super(ctx,R.style.NewDialog);
	}

	// only system keys are passed on, every other key is swallowed
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{	
		boolean ret = true;
		// Events whose action is not ACTION_DOWN are also reported as handled.
		if(event.getAction()==KeyEvent.ACTION_DOWN)
		{
			switch(keyCode)
			{
			case KeyEvent.KEYCODE_HOME:case KeyEvent.KEYCODE_MENU:case KeyEvent.KEYCODE_VOLUME_UP:case KeyEvent.KEYCODE_VOLUME_DOWN:
				ret = super.onKeyDown(keyCode, event);break;
			default : ret = true;
			}
		}
		return ret;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{	
		boolean ret = true;
		// Mirrors onKeyDown for releases, so a swallowed key reaches the Dialog neither on press
		// nor on release.
		if(KeyEvent.ACTION_UP==event.getAction())
		{	
			switch(keyCode)
			{

			case KeyEvent.KEYCODE_HOME:case KeyEvent.KEYCODE_MENU:case KeyEvent.KEYCODE_VOLUME_UP:case KeyEvent.KEYCODE_VOLUME_DOWN:
				ret = super.onKeyUp(keyCode, event);break;
			default : ret = true;
			}
		}
		return ret;
	}
	


	
	
}
