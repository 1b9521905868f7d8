/*
 * Runs the game loop on the GL thread. InitGameProcess loads the engine, save, option and string
 * tables, balance data and textures once, and seeds the frame clock. GameProcess then runs once a
 * frame: it updates Var.nowtime and Var.addtime, runs the screen named by mode, then the
 * transition, then clears the touch pushes. Screens change only through ChangeGameMode, which
 * closes the old screen before it starts the new one. TouchProcess sends input to whichever screen
 * mode names.
 */
package com.obnerio.omegaapocalypse;

import com.calravo.balance.bal_str;
import com.calravo.balance.balance;
import com.calravo.game.g_res;
import com.calravo.game.mod_game;
import com.calravo.game_info.info_option;
import com.calravo.game_info.infos;
import com.calravo.module.t_util;
import com.calravo.process.proc_file;
import com.calravo.process.proc_touch;
import com.calravo.process.proc_trans;

/**
 * Game process: loads the game on the GL thread and runs the current mode once a frame.
 */
public class gp
{
	public static final int MODE_GAME = 2;
	public static final int MODE_STAT = 3;
	public static final int MODE_SELECT = 4;

	// -1 until the first frame picks the first screen
	static int mode = -1;
	/**
	 * Time of the previous frame; GameProcess subtracts it from the current time to get
	 * Var.addtime.
	 */
	static long last_time;

	public static void InitGameProcess()
	{
		t_util.Init();
		proc_touch.Init();
		proc_file.Init(proc_file.FILE_TYPE_ASSET);
		info_option.Load();
		infos.Init();
		infos.save.Load("save");
		// sets Var.type_locale, which g_res reads
		bal_str.Load();
		balance.Load();
		g_res.Load();
		c_res.Load();
		// Reset so the next GameProcess picks the first screen again, even after a repeated init.
		mode = -1;
		// Seeding the clock here makes the first frame's addtime the gap since loading; with
		// last_time at 0 it would be the whole clock value cast to int.
		last_time = t_util.get_current_time();
	}

	public static void GameProcess()
	{
		Var.nowtime = t_util.get_current_time();
		// For example, frames at 1000 and 1016 ms give addtime 16. The narrowing cast assumes the
		// gap fits in an int.
		Var.addtime = (int)(Var.nowtime - last_time);
		last_time = Var.nowtime;
		// is_play_game 1 is a saved game in progress, so the game opens on the stat screen; any
		// other value opens hero select.
		if(mode == -1) ChangeGameMode(infos.save.is_play_game == 1 ? MODE_STAT : MODE_SELECT);
		switch(mode)
		{
		case MODE_GAME: mod_game.Process(); break;
		case MODE_STAT: mod_stat.Process(); break;
		case MODE_SELECT: mod_select.Process(); break;
		}
		proc_trans.Process();
		// Clearing after the screen has run lets this frame's screen see the pushes recorded since
		// the previous frame.
		proc_touch.ClearPushInfo();
	}

	public static void ChangeGameMode(int m)
	{
		// On the first call mode is -1, so no screen is closed.
		switch(mode)
		{
		case MODE_GAME: mod_game.Close(); break;
		case MODE_STAT: mod_stat.Close(); break;
		case MODE_SELECT: mod_select.Close(); break;
		}
		// mod_stat.Close releases the menu resources that every screen draws through
		if(c_res.tex == null) c_res.Load();
		// A value other than the three modes leaves no screen running, and GameProcess and
		// TouchProcess then do nothing for it.
		mode = m;
		t_util.Print("game mode - " + mode);
		switch(mode)
		{
		case MODE_GAME: mod_game.Init(); break;
		case MODE_STAT: mod_stat.Init(); break;
		case MODE_SELECT: mod_select.Init(); break;
		}
	}

	/**
	 * evt 3 is the back key, sent by tritium_activity with id, x and y all 0; touch coordinates
	 * are already in virtual-screen units.
	 */
	public static void TouchProcess(int evt, int id, int x, int y)
	{
		switch(mode)
		{
		case MODE_GAME: mod_game.TouchProcess(evt, id, x, y); break;
		case MODE_STAT: mod_stat.TouchProcess(evt, id, x, y); break;
		case MODE_SELECT: mod_select.TouchProcess(evt, id, x, y); break;
		}
	}
}
