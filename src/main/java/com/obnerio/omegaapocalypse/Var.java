package com.obnerio.omegaapocalypse;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

/**
 * Values shared by the whole game: the Android objects, the frame clock and the screen sizes.
 */
public class Var
{
	public static Context T_Context;
	public static Activity kn;
	public static Handler handler;

	// ms since the last frame, and the clock of t_util.get_current_time()
	public static int addtime;
	public static long nowtime;
	public static long mem_leak;

	public static String popup_title;
	public static String popup_contents;

	// real pixels of the surface and the virtual screen the game draws on
	public static int real_width, real_height;
	public static int screen_width, screen_height;
	public static float scale_value_x, scale_value_y;

	// 0 English, 1 Korean, 2 Japanese
	public static int type_locale;
}
