/*
 * Keeps per-finger touch state and answers hit tests against screen rectangles for button
 * handling. The platform input layer calls TouchPush, TouchMove and TouchPop to record each
 * finger's mode, position and press/release times in the shared touch_data array. The area tests
 * (IsPushArea, IsPushPush, IsPushNow, PushNow) and IsPush scan that array and store the first
 * matching finger in now_push_texture_finger. PushClick, PushClickNoRollBack, PushClickX and
 * PushClickY then read that finger, so a hit test must run before them. Init must run first; until
 * it does, or after Close, every query returns false, 0 or -100.
 */
package com.calravo.process;

import com.obnerio.omegaapocalypse.Var;
import com.calravo.module.t_util;

public class proc_touch
{
	/**
	 * Compared against differences of Var.nowtime, push_time and pop_time, so it is in the same
	 * time units as those values.
	 */
	static final int VALID_CLICK_TIME = 300;				///有効なクリックと呼ばれる長さ

	/**
	 * Index of the finger matched by the last area test or IsPush, or -1 when that call found
	 * none.
	 */
	public static int now_push_texture_finger;
	/**
	 * Indexed by finger id; mode 0 means released, 1 pressed, 2 pressed and moved.
	 */
	public static multy_touch_data touch_data[];			///< マルチタッチデータ

	
	///< タッチ情報の初期化
	public static void Init()
	{
		int loop;
		// Ten slots, so the finger ids passed to TouchPush, TouchPop and TouchMove must be 0 to 9,
		// since those methods index the array without a range check.
		touch_data = new multy_touch_data[ 10 ];
		
		for( loop = 0; loop < touch_data.length; loop++ )
		{
			touch_data[loop] = new multy_touch_data();
		}
	}

	///< タッチ情報の解放
	public static void Close()
	{
		int loop;
		
		if( touch_data != null )
		{
			for( loop = 0; loop < touch_data.length; loop++ )
			{
				touch_data[loop] = null;
			}

			touch_data = null;
		}
	}

	//------------------------------------------------------------
	///< タッチ押し
	//------------------------------------------------------------
	public static void TouchPush( int finger, int x, int y, long time )
	{
	 	if( touch_data != null )
	 	{
		 	// The press position is saved in push_x/push_y so PushClick can measure how far the
		 	// finger drifted before release.
		 	touch_data[finger].mode = 1;
		 	touch_data[finger].x = touch_data[finger].push_x = x;
		 	touch_data[finger].y = touch_data[finger].push_y = y;
		 	touch_data[finger].push_time = time;
		}
	}

	//------------------------------------------------------------
	///< タッチ離し
	//------------------------------------------------------------
	public static void TouchPop( int finger, int x, int y, long time )
	{
		if( touch_data != null )
		{
			// The last position and pop_time are kept so that IsPushArea and IsPush still match
			// this finger for VALID_CLICK_TIME after release.
			touch_data[finger].mode = 0;
			touch_data[finger].x = x;
			touch_data[finger].y = y;
			touch_data[finger].pop_time = time;
		}
	}

	//------------------------------------------------------------
	///< タッチ移動
	//------------------------------------------------------------
	public static void TouchMove( int finger, int x, int y )
	{
		if( touch_data != null )
		{
			// push_x/push_y stay at the press point, so movement is measured from where the finger
			// went down.
			touch_data[finger].mode = 2;
			touch_data[finger].x = x;
			touch_data[finger].y = y;
		}
	}

	
	//------------------------------------------------------------
	///< マルチタッチ型のボタン処理のための押し
	//------------------------------------------------------------
	public static boolean IsPushArea( int now_x, int now_y, int xl, int yl )
	{
	  	int loop;
		
		if( touch_data == null ) return false;
		// Reset before the scan so that a miss leaves -1, and PushClick then reports no click.
		now_push_texture_finger = -1;

		if( touch_data != null )
		{
			///< 一度離されたボタンも認識する
			for( loop = 0; loop < touch_data.length; loop++ )
			{
				// A finger released within VALID_CLICK_TIME of Var.nowtime still hits, so a click
				// can be detected after the release event. The lowest-index matching finger wins.
				if( ( touch_data[loop].mode != 0 ||
					  ( Var.nowtime - touch_data[loop].pop_time ) <= VALID_CLICK_TIME ) &&
					( t_util.Crash( touch_data[loop].x, touch_data[loop].y, now_x, now_y, xl, yl ) ) )
				{
					now_push_texture_finger = loop;
					return true;
				}
			}
		}
		
		return false;
	}

	//------------------------------------------------------------
	///< 現在押されている範囲と指定領域が交わったかを判定する
	///< クリックで無くても反応する
	//------------------------------------------------------------
	public static boolean IsPushPush( int now_x, int now_y, int xl, int yl  )
	{
		int loop;
		
		if( touch_data == null ) return false;
		now_push_texture_finger = -1;
		
		if( touch_data != null )
		{
			for( loop = 0; loop < touch_data.length; loop++ )
			{
				// Only held fingers (mode 1 or 2) match; unlike IsPushArea, a just-released finger
				// never counts.
				if( touch_data[loop].mode != 0 &&
					t_util.Crash( touch_data[loop].x, touch_data[loop].y, now_x, now_y, xl, yl ) )
				{
					now_push_texture_finger = loop;
					return true;
				}
			}
		}

		return false;
	}

	//------------------------------------------------------------
	///< 現在押されている範囲と指定領域が交わったかを判定する
	//------------------------------------------------------------
	public static boolean IsPushNow( int now_x, int now_y, int xl, int yl )
	{
		int loop;
		
		if( touch_data == null ) return false;
		now_push_texture_finger = -1;
		
		if( touch_data != null )
		{
			for( loop = 0; loop < touch_data.length; loop++ )
			{
				if( touch_data[loop].mode != 0 && 
					t_util.Crash( touch_data[loop].x, touch_data[loop].y, now_x, now_y, xl, yl ) ) 
				{
					now_push_texture_finger = loop;
					return true;
				}
			}
		}

		return false;
	}


	//------------------------------------------------------------
	///< 現在押されている範囲と指定領域が交わったかを判定する
	//------------------------------------------------------------
	public static boolean PushNow( float  x,  float  y,  float  xl,  float  yl )
	{
		int loop;
		float tx, ty;
		
		if( touch_data == null ) return false;
	
		// Unlike the int versions, which pass xl and yl to Crash unchanged, this passes the far
		// corner: x=10, xl=20 gives tx=30.
		tx = x + xl;
		ty = y + yl;
	
		now_push_texture_finger = -1;
		
		if( touch_data != null ) {
			for( loop = 0; loop < touch_data.length; loop++ )
			{
				if( touch_data[loop].mode != 0 && 
					t_util.Crash( touch_data[loop].x, touch_data[loop].y, x, y, tx, ty ) )
				{
					now_push_texture_finger = loop;
					return true;
				}
			}
		}
		
		return false;
	}

	//------------------------------------------------------------
	///< 何かが押されている
	//------------------------------------------------------------
	public static boolean IsPush()
	{
		int loop;
		
		if( touch_data != null )
		{
			// No area is checked here, so the first held or recently released finger counts
			// anywhere on screen.
			now_push_texture_finger = -1;

			if( touch_data != null )
			{
				for( loop = 0; loop < touch_data.length; loop++ )
				{
					///< 一度離されたボタンも認識する
					if( touch_data[loop].mode != 0 || ( Var.nowtime - touch_data[loop].pop_time ) <= VALID_CLICK_TIME )
					{
						now_push_texture_finger = loop;
						return true;
					}
				}
			}
		}

		return false;
	}

	//------------------------------------------------------------
	///< クリックがあった場合時間をずらす。まずIsPushArea等で範囲指定をして使う
	//------------------------------------------------------------
	public static boolean PushClick()
	{
		if( touch_data == null ) return false;


		///< 範囲内の指があるか
		if( now_push_texture_finger >= 0 && now_push_texture_finger < touch_data.length )
		{
			///< 有効なクリックかどうか判断。移動しておらず、有効クリック時間未満か
			if( touch_data[ now_push_texture_finger ].mode == 0 &&
				touch_data[ now_push_texture_finger ].pop_time - touch_data[ now_push_texture_finger ].push_time < VALID_CLICK_TIME &&
				t_util.Length( touch_data[ now_push_texture_finger ].push_x, touch_data[ now_push_texture_finger ].x ) < 10 &&
				t_util.Length( touch_data[ now_push_texture_finger ].push_y, touch_data[ now_push_texture_finger ].y ) < 10 )
			{
				// Pushing push_time back makes the press look long, so the same release is not
				// reported twice: with push 1000 and pop 1200, 200 < 300 is a click; push becomes
				// 400, and 1200 - 400 = 800 then fails the test.
				touch_data[ now_push_texture_finger ].push_time -= VALID_CLICK_TIME * 2;
				return true;
			}
		}

		return false;

	}
	
	//------------------------------------------------------------
	///< クリック判定のみ行い、押し時間はずらさない
	//------------------------------------------------------------
	public static boolean PushClickNoRollBack()
	{
		if( touch_data == null ) return false;


		///< 範囲内の指があるか
		if( now_push_texture_finger >= 0 && now_push_texture_finger < touch_data.length )
		{
			///< 有効なクリックかどうか判断。移動しておらず、有効クリック時間未満か
			if( touch_data[ now_push_texture_finger ].mode == 0 &&
				touch_data[ now_push_texture_finger ].pop_time - touch_data[ now_push_texture_finger ].push_time < VALID_CLICK_TIME &&
				t_util.Length( touch_data[ now_push_texture_finger ].push_x, touch_data[ now_push_texture_finger ].x ) < 10 &&
				t_util.Length( touch_data[ now_push_texture_finger ].push_y, touch_data[ now_push_texture_finger ].y ) < 10 )
			{
				// Same test as PushClick but push_time is left alone, so repeated calls on one
				// release keep returning true.
				return true;
			}
		}

		return false;

	}
	
	//------------------------------------------------------------
	///< クリック判定初期化
	//------------------------------------------------------------
	public static void ClearPushInfo()
	{
	  	int loop;
	
		if( touch_data == null ) return;
		for( loop = 0; loop < touch_data.length; loop++ )
		{
			// Only released fingers are aged; a held finger keeps its push_time so it can still
			// become a click when it is lifted.
			if( touch_data[loop].mode == 0 )
			{
				touch_data[loop].push_time -= VALID_CLICK_TIME * 2;
			}
		}
	}

	//------------------------------------------------------------
	///< クリック位置X取得
	//------------------------------------------------------------
	public static int PushClickX()
	{
	 	if( touch_data == null ) return -100;
		// Returns -100 before Init; otherwise it reads the finger chosen by the last hit test.
		return touch_data[ now_push_texture_finger ].x;
	}

	//------------------------------------------------------------
	///< クリック位置Y取得
	//------------------------------------------------------------
	public static int PushClickY()
	{
	 	if( touch_data == null ) return -100;
		return touch_data[ now_push_texture_finger ].y;
	}


	//------------------------------------------------------------
	///< タッチ本数取得
	//------------------------------------------------------------
	public static int GetTouchCount()
	{
	  	int loop;
		int count = 0;
		
		if( touch_data == null ) return 0;
		
		for( loop = 0; loop < touch_data.length; loop++ )
		{
			// Counts held and moved fingers only; released fingers still inside the click window
			// are not counted.
			if( touch_data[loop].mode != 0 )
			{
				++count;
			}
		}

		return count;
	}

}
