/*
 * Drives the activity through simulated frames, taps and back presses. It checks which screen a
 * fresh or in-progress save opens, the exit question on back, and the update notice at stage 65.
 */
package com.obnerio.omegaapocalypse;

import static org.junit.Assert.*;

import android.app.AlertDialog;

import com.calravo.balance.bal_str;
import com.calravo.game_info.infos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

// job 1 (first screen), job 13 (exit question) and job 8's update notice, through the Activity
@RunWith(RobolectricTestRunner.class)
public class start_test
{
	@Test
	public void fresh_install_opens_hero_select_and_a_game_in_progress_the_stat_screen() throws Exception
	{
		phone.Start();
		phone.Run(100);
		assertEquals(gp.MODE_SELECT, phone.shown_mode);
		assertTrue(phone.gl.Quads() > 0);
		infos.save.is_play_game = 1;
		// Saved before the second Start, so the restarted activity loads a game in progress.
		infos.save.Save("save");
		phone.Start();
		phone.Run(100);
		assertEquals(gp.MODE_STAT, phone.shown_mode);
		assertTrue(phone.gl.Quads() > 0);
	}

	@Test
	public void back_asks_to_exit_and_yes_ends_the_app() throws Exception
	{
		phone.Start();
		infos.save.is_play_game = 1;
		phone.Run(100);
		phone.Back();
		assertTrue(mod_stat.is_popup);
		assertEquals(mod_stat.TYPE_POPUP_IS_EXIT, mod_stat.type_popup);
		// A second back closes the question without leaving.
		phone.Back();
		assertFalse(mod_stat.is_popup);
		phone.Back();
		// Tap coordinates are virtual screen points. This one declines, so the app keeps running.
		phone.Tap(785, 427);
		assertFalse(mod_stat.is_popup);
		assertFalse(phone.activity.isFinishing());
		phone.Back();
		// This one accepts, and the activity starts finishing.
		phone.Tap(527, 427);
		assertTrue(phone.activity.isFinishing());
		// on the phone the process ends here, and the open popup with it
		mod_stat.is_popup = false;
	}

	@Test
	public void start_at_stage_65_shows_the_update_notice() throws Exception
	{
		phone.Start();
		infos.save.is_play_game = 1;
		infos.save.hero.stage.Set(65);
		phone.Run(100);
		// The tap and 600 ms of frames lead to the notice while the stat screen stays shown.
		phone.Tap(976, 592);
		phone.Run(600);
		assertEquals(gp.MODE_STAT, phone.shown_mode);
		AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(bal_str.update[0], shadowOf(dialog).getTitle());
		assertEquals(bal_str.update[1], shadowOf(dialog).getMessage());
	}

	/**
	 * Robolectric keeps an AlertDialog's title and message on its shadow.
	 */
	static ShadowAlertDialog shadowOf(AlertDialog d)
	{
		return org.robolectric.shadow.api.Shadow.extract(d);
	}
}
