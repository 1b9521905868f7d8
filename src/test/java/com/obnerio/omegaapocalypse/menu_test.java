/*
 * Drives the select and stat screens with taps at virtual-screen coordinates. The tests cover
 * choosing a hero and difficulty, spending and refunding stat points within their limits, and
 * buying drugs. They also cover the reset and new-game popups, the options with their saved file,
 * and the effect sounds and jingles.
 */
package com.obnerio.omegaapocalypse;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.calravo.game.play;
import com.calravo.game_info.info_option;
import com.calravo.game_info.infos;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// jobs 2 to 7 and 16: hero select, stat points, drugs, the stat screen's popups, options and sounds
@RunWith(RobolectricTestRunner.class)
public class menu_test
{
	/**
	 * Opens on the stat screen with a game in progress and the given stat points; play.Start comes
	 * first so the music players are recorded.
	 */
	static void Stat(int points) throws Exception
	{
		play.Start();
		infos.save.is_play_game = 1;
		infos.save.hero.stat_point.Set(points);
		// past the fade in
		phone.Run(600);
	}

	@Test
	public void select_picks_hero_and_difficulty_and_starts_a_new_game() throws Exception
	{
		play.Start();
		phone.Run(100);
		assertTrue(play.Playing(R.raw.inter_bgm));
		// After the first three taps the save shows hero type 2 and difficulty 0. (1063,539)
		// starts the game, which must open the stat screen and write 5 stat points and a game in
		// progress to the save.
		phone.Tap(1058, 183);
		phone.Tap(738, 592);
		phone.Tap(738, 516);
		assertEquals(2, infos.save.hero.type);
		assertEquals(0, infos.save.hero.dificult);
		phone.Tap(1063, 539);
		phone.Run(700);
		assertEquals(gp.MODE_STAT, phone.shown_mode);
		infos.Init();
		infos.save.Load("save");
		assertEquals(2, infos.save.hero.type);
		assertEquals(0, infos.save.hero.dificult);
		assertEquals(5, infos.save.hero.stat_point.Get());
		assertEquals(1, infos.save.is_play_game);
	}

	@Test
	public void stat_points_move_levels_within_limits() throws Exception
	{
		Stat(5);
		// Each tap at (926,238) spends one point on lv_ap, so two taps take points from 5 to 3.
		phone.Tap(926, 238);
		phone.Tap(926, 238);
		assertEquals(2, infos.save.hero.lv_ap.Get());
		assertEquals(3, infos.save.hero.stat_point.Get());
		// After (1140,155) the same tap refunds, lv_ap 2 to 1 and points 3 to 4, while the tap at
		// (926,314) with lv_dp at 0 changes nothing.
		phone.Tap(1140, 155);
		phone.Tap(926, 238);
		phone.Tap(926, 314);
		assertEquals(1, infos.save.hero.lv_ap.Get());
		assertEquals(0, infos.save.hero.lv_dp.Get());
		assertEquals(4, infos.save.hero.stat_point.Get());
		phone.Tap(1065, 155);
		int draws = phone.gl.draws;
		// hit skip: 50 + 5 per level, limit 100
		infos.save.hero.lv_hit_skip.Set(10);
		phone.Tap(926, 467);
		assertEquals(10, infos.save.hero.lv_hit_skip.Get());
		assertEquals(4, infos.save.hero.stat_point.Get());
		assertEquals(draws, phone.gl.draws);
	}

	@Test
	public void points_buy_up_to_five_drugs() throws Exception
	{
		Stat(2);
		// One drug costs one point, so 2 points leave 1. At 5 drugs the tap is refused and the
		// point is kept.
		phone.Tap(354, 621);
		assertEquals(1, infos.save.hero.num_drug.Get());
		assertEquals(1, infos.save.hero.stat_point.Get());
		infos.save.hero.num_drug.Set(5);
		phone.Tap(354, 621);
		assertEquals(5, infos.save.hero.num_drug.Get());
		assertEquals(1, infos.save.hero.stat_point.Get());
	}

	@Test
	public void reset_and_new_game_popups() throws Exception
	{
		Stat(0);
		infos.save.hero.stage.Set(3);
		infos.save.hero.lv_ap.Set(2);
		infos.save.hero.num_drug.Set(1);
		// (504,600) opens the reset popup; (785,427) cancels it and (527,427) confirms.
		phone.Tap(504, 600);
		phone.Tap(785, 427);
		assertFalse(mod_stat.is_popup);
		assertEquals(2, infos.save.hero.lv_ap.Get());
		phone.Tap(504, 600);
		phone.Tap(527, 427);
		assertEquals(0, infos.save.hero.lv_ap.Get());
		assertEquals(0, infos.save.hero.num_drug.Get());
		// A confirmed reset clears lv_ap and the drugs and leaves 20 stat points.
		assertEquals(20, infos.save.hero.stat_point.Get());

		// (130,87) opens the new-game popup with the same two buttons; confirming goes to hero
		// select after the fade and writes a save with no game and stage 0.
		phone.Tap(130, 87);
		phone.Tap(785, 427);
		assertFalse(mod_stat.is_popup);
		assertEquals(3, infos.save.hero.stage.Get());
		phone.Tap(130, 87);
		phone.Tap(527, 427);
		phone.Run(700);
		assertEquals(gp.MODE_SELECT, phone.shown_mode);
		infos.Init();
		infos.save.Load("save");
		assertEquals(0, infos.save.is_play_game);
		assertEquals(0, infos.save.hero.stage.Get());
	}

	@Test
	public void options_are_kept_and_turn_music_and_sound_off() throws Exception
	{
		Stat(0);
		assertTrue(play.Playing(R.raw.inter_bgm));
		// (350,87) opens the options, the three taps at x 712 turn the three options off, and
		// (645,494) closes the popup. The menu music then stops and option.dat holds three zero
		// bytes.
		phone.Tap(350, 87);
		phone.Tap(712, 312);
		phone.Tap(712, 367);
		phone.Tap(712, 421);
		phone.Tap(645, 494);
		assertFalse(mod_stat.is_popup);
		assertFalse(play.Playing(R.raw.inter_bgm));
		byte[] saved = Files.readAllBytes(new File(Var.T_Context.getFilesDir(), "option.dat").toPath());
		assertArrayEquals(new byte[] { 0, 0, 0 }, saved);

		// Reset, then a new start reads option.dat back, so all three options stay 0, the menu
		// music doesn't start and an effect sound isn't played.
		info_option.Init();
		play.Start();
		phone.Run(300);
		assertEquals(0, info_option.is_bgm);
		assertEquals(0, info_option.is_sound);
		assertEquals(0, info_option.is_screen_eff);
		assertFalse(play.Playing(R.raw.inter_bgm));
		snd.Play(28);
		assertFalse(shadowOf(snd.mSoundPool).wasResourcePlayed(R.raw.se_28));
	}

	@Test
	public void effect_sounds_are_loaded_and_play() throws Exception
	{
		play.Start();
		for(int i = 0; i <= 30; i++)
		{
			// Index i must play the resource at position i of tritium_activity.sounds.
			snd.Play(i);
			assertTrue(shadowOf(snd.mSoundPool).wasResourcePlayed(tritium_activity.sounds[i]));
		}
		// with music off a jingle still replaces the last one
		info_option.is_bgm = 0;
		snd.PlayOnce(R.raw.game_clear);
		snd.PlayOnce(R.raw.game_fail);
		assertFalse(play.Playing(R.raw.game_clear));
		// The fail jingle must replace the clear jingle even with music off.
		assertTrue(play.Playing(R.raw.game_fail));
	}
}
