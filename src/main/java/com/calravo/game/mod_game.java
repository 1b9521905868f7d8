/*
 * Runs one play session as a state machine over mode: play, pause, scenario, a staged
 * start/over/clear sequence, and end. Init builds the stage, then starts the scenario for stage 0
 * and the start sequence for any other stage. Process is called each frame. It advances combat
 * with real time only in play mode, spawns enemies from infos.appear_enemys, and ends the session
 * through Die or Clear. Both hand off to obj_direct. Once the fade-out finishes, Process saves
 * progress on a clear and switches to the stat screen. Process calls Draw after each update.
 */
package com.calravo.game;

import com.obnerio.omegaapocalypse.R;
import com.obnerio.omegaapocalypse.Var;
import com.obnerio.omegaapocalypse.gp;
import com.obnerio.omegaapocalypse.snd;
import com.calravo.game_info.info_option;
import com.calravo.game_info.infos;
import com.calravo.module.t2d;
import com.calravo.module.t_util;
import com.calravo.process.proc_trans;

public class mod_game
{

	public static final int MODE_GAME_PLAY = 0;
	public static final int MODE_GAME_PAUSE = 1;
	public static final int MODE_GAME_SCENARIO = 2;
	public static final int MODE_GAME_DIRECT = 3;
	public static final int MODE_GAME_END = 4;

	public static final int MODE_END_STAT = 0;

	static int mode;
	static int prev_mode;
	static boolean is_clear;
	static boolean is_effect;
	static int time_effect;
	static int mode_end;

	static int time_unit;
	static int pnt_appear;
	static int num_kill;

	static boolean is_back;

	public static void Init()
	{
		is_effect = false;
		is_back = false;
		
		infos.MakeStage(infos.save.hero.stage.Get());
		combat.Init();
		obj_direct.Init();
		SetMode(MODE_GAME_PLAY);

		time_unit = 0;
		pnt_appear = 0;
		num_kill = 0;

		if(infos.save.hero.stage.Get() == 0)
		{
			obj_scenario.Init();
			SetMode(MODE_GAME_SCENARIO);
		}
		else
			Direct(obj_direct.TYPE_DIRECT_START);

		t_util.Msg(98);
	}

	/**
	 * Starts the screen flash that DrawEffect plays, but only when the screen-effect option is 1;
	 * a new hit restarts the flash timer.
	 */
	public static void Hit()
	{
		if(info_option.is_screen_eff == 1)
		{
			is_effect = true;
			time_effect = 0;
		}
	}

	public static void Die()
	{
		snd.PlayOnce(R.raw.game_fail);
		is_clear = false;
		Direct(obj_direct.TYPE_DIRECT_OVER);
	}

	public static void Clear()
	{
		snd.PlayOnce(R.raw.game_clear);
		is_clear = true;
		Direct(obj_direct.TYPE_DIRECT_CLEAR);
	}

	public static void Direct(int t)
	{
		SetMode(MODE_GAME_DIRECT);
		obj_direct.Start(t);
	}

	public static void Close()
	{
		combat.Close();
	}

	static public void TouchProcess(int evt, int id, int x, int y)
	{
		// event 3 is the back / cancel key
		if(evt == 3)
			is_back = true;
	}

	public static void SetMode(int m)
	{
		mode = m;
	}

	/**
	 * Allows a spawn while unspawned entries remain in appear_enemys and fewer than 12 enemies are
	 * alive; for example, 12 live enemies block spawning until one dies.
	 */
	public static boolean PossibleAppear()
	{
		boolean result = false;
		if(pnt_appear < infos.appear_enemys.length)
		{
			int cnt = 0;
			for(int i = 0; i < combat.enemys.length; i++)
			{
				if(combat.enemys[i].is_live)
					cnt++;
			}
			if(cnt < 12)
				result = true;
		}

		return result;
	}

	/**
	 * Saves the current mode in prev_mode so Resume can restore it.
	 */
	public static void Pause()
	{
		if(prev_mode != MODE_GAME_PAUSE)
		{
			prev_mode = mode;
			mode = MODE_GAME_PAUSE;
		}
	}

	public static void Resume()
	{
		if(prev_mode == MODE_GAME_PAUSE)
			SetMode(MODE_GAME_PLAY);
		else
			mode = prev_mode;
	}

	public static void Process()
	{
		// The fade-out is started either from the pause menu's second button or after an over or
		// clear sequence; results are applied only once it has finished.
		if(proc_trans.IsEndEffect())
		{
			if(is_clear)
			{
				infos.save.hero.stage.Calc(1);
				t_util.Msg(997);
				// Difficulty 0 earns 5 stat points per clear; any other difficulty earns 4.
				if(infos.save.hero.dificult == 0)
					infos.save.hero.stat_point.Calc(5);
				else
					infos.save.hero.stat_point.Calc(4);
				infos.save.Save("save");
			}

			snd.StopBGM();
			gp.ChangeGameMode(gp.MODE_STAT);
			proc_trans.SetMode(proc_trans.MODE_EFFECT_IN);
			if(!is_clear)
				t_util.Msg(99);
		}
		else
		{
			if(is_back)
			{
				is_back = false;
				// The back key pauses from play, scenario or sequence mode and resumes from pause;
				// in end mode it is ignored.
				switch(mode)
				{
				case MODE_GAME_PLAY:
				case MODE_GAME_SCENARIO:
				case MODE_GAME_DIRECT:
					Pause();
					break;

				case MODE_GAME_PAUSE:
					Resume();
					break;
				}
			}

			if(info_option.is_bgm == 1 && !snd.IsPlayBGM())
				snd.PlayBGM(R.raw.game_bgm);

			if(mode == MODE_GAME_PLAY)
			{
				float x;
				float y;

				combat.Process(Var.addtime);

				// Hit area of the pause button, 117 by 83 near the top-right corner; a click on it
				// skips spawning and the win/lose checks for this frame.
				x = Var.screen_width - 120;
				y = 5;
				if(t_util.IsClick(x, y, 117, 83))
				{
					Pause();
				}
				else
				{
					if(PossibleAppear())
					{
						// Spawns one enemy per 2000 of accumulated time. Subtracting instead of
						// zeroing keeps the leftover, so 2030 leaves 30. The enemy appears on a
						// random side, screen_width/1.5 from the hero, at a random y between
						// LIMIT_Y and screen_height - LIMIT_Y2.
						time_unit += Var.addtime;
						if(time_unit >= 2000)
						{
							time_unit -= 2000;
							if(t_util.rand(2) == 0)
								combat.PutEnemy(infos.appear_enemys[pnt_appear] + 3, combat.hero.x - (Var.screen_width / 1.5f), t_util.rand(Var.screen_height - combat.LIMIT_Y2 - combat.LIMIT_Y) + combat.LIMIT_Y);
							else
								combat.PutEnemy(infos.appear_enemys[pnt_appear] + 3, combat.hero.x + (Var.screen_width / 1.5f), t_util.rand(Var.screen_height - combat.LIMIT_Y2 - combat.LIMIT_Y) + combat.LIMIT_Y);
							pnt_appear++;
						}
					}
					if(!combat.hero.is_live)
						Die();
					else if(num_kill >= infos.appear_enemys.length)
						Clear();
				}
			}
			else
			{
				// Outside play mode, combat gets 0 as the elapsed time instead of Var.addtime.
				combat.Process(0);

				float x;
				float y;

				switch(mode)
				{
				case MODE_GAME_PAUSE:
					// These offsets must match DrawPause: a 265-tall panel centred on screen, with
					// 198 by 57 buttons at +101 (resume) and +208 (quit).
					y = (Var.screen_height - 265) / 2.0f;
					x = Var.screen_width / 2.0f;
					y += 101;
					if(t_util.IsClick(x - 99, y, 198, 57))
						Resume();
					y += 107;
					if(t_util.IsClick(x - 99, y, 198, 57))
					{
						// The IsOut guard stops repeated clicks from restarting the fade. Quitting
						// counts as not cleared, so Process skips the save when the fade ends.
						if(!proc_trans.IsOut())
						{
							is_clear = false;
							mode_end = MODE_END_STAT;
							proc_trans.SetMode(proc_trans.MODE_EFFECT_OUT);
						}
					}
					break;

				case MODE_GAME_SCENARIO:
					if(obj_scenario.Process())
						SetMode(MODE_GAME_PLAY);
					break;

				case MODE_GAME_DIRECT:
					if(obj_direct.Process())
					{
						// After the start sequence, play begins. After over or clear, the mode
						// becomes end and a fade-out starts; its completion is handled at the top
						// of Process. Resetting type to none makes later obj_direct.Process calls
						// return true at once.
						if(obj_direct.type != obj_direct.TYPE_DIRECT_START)
						{
							if(!proc_trans.IsOut())
								proc_trans.SetMode(proc_trans.MODE_EFFECT_OUT);
							SetMode(MODE_GAME_END);
						}
						else
							SetMode(MODE_GAME_PLAY);
						obj_direct.type = obj_direct.TYPE_DIRECT_NONE;
					}
					break;
				}
			}
			Draw();
		}
	}

	public static void DrawPause()
	{
		float y = (Var.screen_height - 265) / 2.0f;
		float x = Var.screen_width / 2.0f;

		t_util.PopupDark();

		g_res.tex.AddLayerNow(x - 123.5f, y, 104, 255);
		y += 101;
		t_util.DrawButton(g_res.tex, x - 99, y, 198, 57, 105);
		y += 107;
		t_util.DrawButton(g_res.tex, x - 99, y, 198, 57, 107);
	}

	public static void DrawEffect()
	{
		if(is_effect)
		{
			time_effect += Var.addtime;
			if(time_effect >= 180)
			{
				is_effect = false;
			}
			else
			{
				// Alternates two fill colours every 30 of time for 180 in total; for example, 0-29
				// uses the first colour and 30-59 the second, giving three flashes.
				if(time_effect % 60 < 30)
					t2d.ClearScreen(252, 4, 45, 255);
				else
					t2d.ClearScreen(0, 251, 255, 255);
			}
		}
	}

	public static void Draw()
	{
		combat.Draw();
		switch(mode)
		{
		case MODE_GAME_SCENARIO:
			obj_scenario.Draw();
			break;

		case MODE_GAME_PAUSE:
			DrawPause();
			break;

		case MODE_GAME_DIRECT:
			obj_direct.Draw();
			break;
		}
	}
}
