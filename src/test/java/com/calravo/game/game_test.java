/*
 * Drives stages through play and phone the way a player would, with taps at virtual-screen
 * coordinates on the story, the pause menu and the control buttons. The tests check the game's
 * mode, the hero's and enemies' state, the gauge and item counters, and which music is playing.
 * They also check what the save holds after a clear, a death or a quit.
 */
package com.calravo.game;

import static org.junit.Assert.*;

import com.calravo.game_info.info_option;
import com.calravo.game_info.infos;
import com.obnerio.omegaapocalypse.R;
import com.obnerio.omegaapocalypse.phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// jobs 9 to 12 and the game's sounds: story, play, pause and stage end, through the Activity
@RunWith(RobolectricTestRunner.class)
public class game_test
{
	@Test
	public void stage_0_shows_the_story_then_play() throws Exception
	{
		// Stage 0 with hero type 0: ToGame lands in the story, which opens at page 0.
		play.ToGame(0, 0);
		assertEquals(mod_game.MODE_GAME_SCENARIO, mod_game.mode);
		assertEquals(0, obj_scenario.page);
		// resume returns to the story
		phone.Back();
		assertEquals(mod_game.MODE_GAME_PAUSE, mod_game.mode);
		// (640,356) is the resume button, the same one used in
		// pause_resume_and_quit_without_reward.
		phone.Tap(640, 356);
		assertEquals(mod_game.MODE_GAME_SCENARIO, mod_game.mode);
		// Two taps low on the screen turn the story from page 0 to 2, then the tap at (1200,30)
		// leaves it for play.
		phone.Tap(640, 600);
		phone.Tap(640, 600);
		assertEquals(2, obj_scenario.page);
		phone.Tap(1200, 30);
		assertEquals(mod_game.MODE_GAME_PLAY, mod_game.mode);
	}

	@Test
	public void controls_move_attack_and_use_items() throws Exception
	{
		play.ToPlay(1, 0);
		assertTrue(play.Playing(R.raw.game_bgm));
		// the red flash on a hit follows the screen effect option
		info_option.is_screen_eff = 0;
		mod_game.Hit();
		assertFalse(mod_game.is_effect);
		info_option.is_screen_eff = 1;
		mod_game.Hit();
		assertTrue(mod_game.is_effect);
		obj_unit hero = combat.hero;
		float x = hero.x;
		// The joystick is held at (300,500) and dragged 34 to the right; after 500 ms of frames
		// the hero must have moved more than 50 to the right.
		phone.Down(0, 300, 500);
		phone.Frame();
		phone.Move(0, 334, 500);
		phone.Run(500);
		phone.Up(0, 334, 500);
		phone.Frame();
		assertTrue(hero.x > x + 50);

		// Enemy type 3 is placed 100 ahead, and the loop finds it by its exact x so the later
		// asserts refer to that unit.
		combat.PutEnemy(3, hero.x + 100, hero.y);
		obj_unit enemy = null;
		for(obj_unit u : combat.enemys) if(u.is_live && u.x == hero.x + 100) enemy = u;
		// (1177,640) is the attack button, the same one play.Fight presses.
		phone.Tap(1177, 640);
		phone.Run(300);
		assertTrue(enemy.stat.hp.Get() < enemy.stat.mhp.Get());

		// With omega at 40, the skill button at (998,640) leaves 20, so one use costs 20 and fires
		// the dragon shot.
		combat.omega.Set(40);
		phone.Tap(998, 640);
		assertEquals(20, combat.omega.Get());
		assertTrue(obj_shot.IsShot(obj_shot.TYPE_SHOT_DRAGON));

		// The drug button at (566,637) must refill hp from 1 to mhp and use up the only drug.
		infos.save.hero.num_drug.Set(1);
		hero.stat.hp.Set(1);
		phone.Tap(566, 637);
		assertEquals(hero.stat.mhp.Get(), hero.stat.hp.Get());
		assertEquals(0, infos.save.hero.num_drug.Get());

		combat.PutEnemy(3, hero.x - 300, hero.y);
		for(obj_unit u : combat.enemys) if(u.is_live && u.x == hero.x - 300) enemy = u;
		// The single tuna at (791,641) is spent, and the enemy 300 behind the hero must take
		// damage within 800 ms.
		combat.tuna.Set(1);
		phone.Tap(791, 641);
		assertEquals(0, combat.tuna.Get());
		phone.Run(800);
		assertTrue(enemy.stat.hp.Get() < enemy.stat.mhp.Get());
	}

	@Test
	public void a_skill_queued_in_a_combo_runs_and_attack_3_keeps_its_speed() throws Exception
	{
		play.ToPlay(1, 2);
		obj_unit hero = combat.hero;
		// Attack is held, then skill is pressed and released during the combo; the queued skill
		// must fire a super shot within 1.5 s of frames and leave the hero standing.
		phone.Down(0, 1177, 640);
		phone.Frame();
		phone.Down(0, 998, 640);
		phone.Frame();
		phone.Up(0, 998, 640);
		boolean shot = false;
		long end = System.currentTimeMillis() + 1500;
		while(System.currentTimeMillis() < end)
		{
			phone.Frame();
			shot |= obj_shot.IsShot(obj_shot.TYPE_SHOT_SUPER_1) || obj_shot.IsShot(obj_shot.TYPE_SHOT_SUPER_2);
		}
		assertTrue(shot);
		assertEquals(obj_unit.MODE_UNIT_STAND, hero.mode);

		// type 14's skill lasts 5000 ms of Ai ticks
		combat.PutEnemy(14, hero.x + 600, hero.y);
		obj_unit ele = null;
		for(obj_unit u : combat.enemys) if(u.is_live && u.type == 14) ele = u;
		ele.time_skill = 4000;
		ele.PossibleSkill();
		ele.SetAi(obj_unit.TYPE_AI_SKILL);
		// 40 ticks of 100 ms are 4000 ms, under the 5000 ms the skill lasts, so the enemy is still
		// in its action and time_skill keeps the 4000 it was given.
		for(int i = 0; i < 40; i++) ele.Ai(100);
		assertEquals(obj_unit.MODE_UNIT_ACTION, ele.mode);
		assertEquals(4000, ele.time_skill);

		hero.type_action = obj_unit.TYPE_ACTION_ATTACK_3;
		hero.SetMode(obj_unit.MODE_UNIT_ACTION);
		hero.SetMode2(obj_unit.MODE_UNITA_ATTACKS_3);
		// One 100 ms step of attack 3 must keep the hero in the action, at point 1.
		hero.ProcessAction(100);
		assertEquals(obj_unit.MODE_UNIT_ACTION, hero.mode);
		assertEquals(1, hero.point);
	}

	@Test
	public void pause_resume_and_quit_without_reward() throws Exception
	{
		play.ToPlay(1, 0);
		// (1218,46) opens the pause menu, as Back does later; (640,463) quits.
		phone.Tap(1218, 46);
		assertEquals(mod_game.MODE_GAME_PAUSE, mod_game.mode);
		phone.Tap(640, 356);
		assertEquals(mod_game.MODE_GAME_PLAY, mod_game.mode);
		phone.Back();
		assertEquals(mod_game.MODE_GAME_PAUSE, mod_game.mode);
		phone.Tap(640, 463);
		phone.Run(700);
		// shown_mode 3 is gp.MODE_STAT. Stage 1 and 5 stat points are unchanged, so quitting gives
		// no reward.
		assertEquals(3, phone.shown_mode);
		assertEquals(1, infos.save.hero.stage.Get());
		assertEquals(5, infos.save.hero.stat_point.Get());
	}

	@Test
	public void clearing_a_stage_rewards_and_dying_does_not() throws Exception
	{
		play.ToPlay(1, 0);
		// Fight plays for up to 40 s of wall time. A clear moves stage 1 to 2 and stat points 5 to
		// 10, and reloading the save shows stage 2 was written.
		play.Fight(40000);
		assertEquals(3, phone.shown_mode);
		assertTrue(play.Playing(R.raw.game_clear));
		assertEquals(2, infos.save.hero.stage.Get());
		assertEquals(10, infos.save.hero.stat_point.Get());
		infos.Init();
		infos.save.Load("save");
		assertEquals(2, infos.save.hero.stage.Get());

		play.ToPlay(1, 0);
		int points = infos.save.hero.stat_point.Get();
		// hp 1 and dp 0 let the enemies kill the hero. The loop runs frames while shown_mode is 2,
		// the game, for at most 30 s.
		combat.hero.stat.hp.Set(1);
		combat.hero.stat.dp.Set(0);
		long end = System.currentTimeMillis() + 30000;
		while(phone.shown_mode == 2 && System.currentTimeMillis() < end) phone.Frame();
		assertEquals(3, phone.shown_mode);
		assertTrue(play.Playing(R.raw.game_fail));
		// ToPlay set stage 1 again, and the death must leave it and the stat points unchanged.
		assertEquals(1, infos.save.hero.stage.Get());
		assertEquals(points, infos.save.hero.stat_point.Get());
	}
}
