/*
 * Android entry point for the game. onCreate publishes the Activity and a main-looper Handler
 * through Var, loads the 31 effect sounds into snd by index, and gives a GLSurfaceView a
 * tritium_kernel renderer. Touch events are scaled from real pixels to the virtual screen and
 * become push, move and pop calls on proc_touch. The back key becomes event 3 for gp, and pause
 * and resume are passed to the GL view so its render thread stops and restarts with the Activity.
 */
package com.obnerio.omegaapocalypse;

import android.app.Activity;
import android.app.AlertDialog;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.calravo.module.t_util;
import com.calravo.process.proc_touch;

/**
 * The game's Activity: sets up the shared objects and sounds, and hands the GL surface to
 * tritium_kernel and the touches and back key to the game.
 */
public class tritium_activity extends Activity
{
	// effect sounds 0..30, played by snd.Play(index)
	static final int[] sounds = {
		R.raw.se_0, R.raw.se_1, R.raw.se_2, R.raw.se_3, R.raw.se_4, R.raw.se_5, R.raw.se_6, R.raw.se_7,
		R.raw.se_8, R.raw.se_9, R.raw.se_10, R.raw.se_11, R.raw.se_12, R.raw.se_13, R.raw.se_14, R.raw.se_15,
		R.raw.se_16, R.raw.se_17, R.raw.se_18, R.raw.se_19, R.raw.se_20, R.raw.se_21, R.raw.se_22, R.raw.se_23,
		R.raw.se_24, R.raw.se_25, R.raw.se_26, R.raw.se_27, R.raw.se_28, R.raw.se_29, R.raw.se_30
	};
	GLSurfaceView view;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Var.T_Context = this;
		Var.kn = this;
		// The Handler is bound to the main looper, so a message posted from the GL thread shows
		// its dialog on the UI thread. For message 6 the sender must set Var.popup_title and
		// popup_contents before posting.
		Var.handler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				// 98, 99, 997 and 998 have no receiver: they are accepted and dropped
				if(msg.what == 6)
					new AlertDialog.Builder(tritium_activity.this).setTitle(Var.popup_title)
						.setMessage(Var.popup_contents).setPositiveButton(android.R.string.ok, null).show();
			}
		};
		snd.Init(this);
		// A sound's index is its position in sounds, so snd.Play(i) plays sounds[i].
		for(int i = 0; i < sounds.length; i++) snd.Load(i, sounds[i]);
		view = new GLSurfaceView(this);
		view.setRenderer(new tritium_kernel(this));
		setContentView(view);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getActionMasked();
		long time = t_util.get_current_time();
		for(int i = 0; i < event.getPointerCount(); i++)
		{
			int id = event.getPointerId(i);
			// Pointer ids above 9 are skipped, so only ids 0 to 9 reach proc_touch.
			if(id > 9) continue;
			// Dividing by the scale maps real pixels to the virtual screen; for example, scale 1.5
			// turns x 960 into 640.
			int x = (int)(event.getX(i) / Var.scale_value_x);
			int y = (int)(event.getY(i) / Var.scale_value_y);
			// For POINTER_DOWN and POINTER_UP only the pointer at the action index changes state;
			// every other pointer in the event is reported as a move.
			boolean is_this = i == event.getActionIndex();
			if(action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_POINTER_DOWN && is_this))
				proc_touch.TouchPush(id, x, y, time);
			else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
					|| (action == MotionEvent.ACTION_POINTER_UP && is_this))
				proc_touch.TouchPop(id, x, y, time);
			else
				proc_touch.TouchMove(id, x, y);
		}
		// Returning true consumes the event, so the rest of the gesture keeps being delivered
		// here.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Returning true keeps the system from handling back itself, so the screens decide
			// what back does.
			gp.TouchProcess(3, 0, 0, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		view.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		view.onResume();
	}
}
