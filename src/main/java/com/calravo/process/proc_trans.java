/*
 * Drives a screen fade as a small state machine held in static fields. SetMode picks fade-in, none
 * or fade-out, and Process, called each frame, steps level from 0 to 255 as Var.addtime
 * accumulates, passing the result to t2d.ScreenEffect. A finished fade-in switches itself to none,
 * while a fade-out stays at 255 until IsEndEffect sees it.
 */
package com.calravo.process;

import com.obnerio.omegaapocalypse.Var;
import com.calravo.module.t2d;
import com.calravo.module.t_util;

public class proc_trans {
	public static final int MODE_EFFECT_IN = 0;			//エフェクトイン
	public static final int MODE_EFFECT_NONE = 1;			//通常
	public static final int MODE_EFFECT_OUT = 2;			//エフェクトOUT
	
	public static final int TIME_OF_FADE = 2;					///< フェードの時間

	static int mode;
	/**
	 * Fade progress from 0 to 255, capped at 255.
	 */
	public static int level;
	static long time;
	static int type;
	static boolean no_process;
	
	/**
	 * The constructor resets the same static fields, so creating an instance restarts a fade-in.
	 */
	public proc_trans(){
		mode = MODE_EFFECT_IN;
		level = 0;
		time = 0;
	}


	//	モード設定
	public static void SetMode( int _mode ){
		
		// A repeated request for the current mode is ignored, so calling this every frame does not
		// restart the fade.
		if( mode == _mode )	return;
		Var.nowtime = t_util.get_current_time();

		mode = _mode;
		level = 0;
		time = 0;
		no_process = false;
	}


	//	処理
	public static void Process(){
		if( no_process )
		{
			no_process = false;
			return;
		}
		
		if( mode == MODE_EFFECT_NONE ) return;
		
		///< タイム変化で反映量変更
		time += Var.addtime;
		// One level step per TIME_OF_FADE of accumulated time: addtime 5 gives two steps with 1
		// carried over.
		while( time >= TIME_OF_FADE )
		{
			time -= TIME_OF_FADE;

			///< 透明度変化
			switch( mode ){
				case MODE_EFFECT_IN:		///< フェードイン
					if( ++level > 255 )
					{
						level = 255;
					}
					
					if( level == 255 )
					{
						// Ends the fade-in. Any further loop steps in this frame match no case,
						// and the final switch applies no effect.
						SetMode( MODE_EFFECT_NONE );
					}
					break;

				case MODE_EFFECT_OUT:		///< フェードアウト
						if( ++level > 255 )
						{
							level = 255;
						}
						break;
			}
		}

		///< 変化量を反映
		switch( mode ){
			case MODE_EFFECT_IN:		///< フェードイン
				// The effect strength is inverted, so the screen goes from fully faded at level 0
				// to clear at level 255.
				t2d.ScreenEffect(t2d.T2D_SCREEN_EFFECT_FADE_OUT,  255 - level );
				break;

			case MODE_EFFECT_OUT:		///< フェードアウト
				t2d.ScreenEffect(t2d.T2D_SCREEN_EFFECT_FADE_OUT, level );
				break;
		}
	}

	//	外に変更しているか？
	public static boolean IsOut()
	{
		return ( mode == MODE_EFFECT_OUT );
	}

	//	エフェクトが終了したか
	public static boolean IsEndEffect()
	{
		// Returns true only once: it switches the mode to none, so later calls return false.
		if( mode == MODE_EFFECT_OUT )
		{
			if( level == 255 )
			{
				SetMode( MODE_EFFECT_NONE );
				return true;
			}
		}
		
		return false;
	}


	//	効果が無いか
	public static boolean IsNoEffect()
	{
		return ( mode == MODE_EFFECT_NONE );
	}
}
