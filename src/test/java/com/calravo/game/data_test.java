/*
 * Starts the game under the default, Korean and Japanese configurations. Each test checks the
 * chosen locale, the language's UI texture, that the shared textures, unit frame tables and
 * balance and story tables loaded, and the hero name in that language. The English test also
 * builds all 65 stages and checks that every enemy they use has positive hp and attack speed.
 */
package com.calravo.game;

import static org.junit.Assert.*;

import com.calravo.balance.bal_str;
import com.calravo.balance.balance;
import com.calravo.game_info.infos;
import com.calravo.module.t_tex;
import com.obnerio.omegaapocalypse.Var;
import com.obnerio.omegaapocalypse.c_res;
import com.obnerio.omegaapocalypse.phone;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// job 15 and the game's data: every file loads on each language, every enemy type is met
@RunWith(RobolectricTestRunner.class)
public class data_test
{
	// starts the phone and checks the language and that every texture and table loaded
	static void Started(int locale, String ui) throws Exception
	{
		phone.Start();
		assertEquals(locale, Var.type_locale);
		assertEquals(ui, g_res.tex.res_name);
		for(t_tex t : new t_tex[] { g_res.shadow, g_res.eff, g_res.eff2, g_res.back2, c_res.tex, c_res.back, c_res.popup })
			assertNotNull(t);
		// Every unit texture must have at least 17 frames.
		for(int i = 0; i < g_res.units.length; i++) assertTrue(g_res.units[i].num_of_frame >= 17);
		assertEquals(3, balance.info.length);
		assertEquals(21, bal_str.story.length);
	}

	@Test
	public void english_phone_loads_every_stage_and_meets_every_enemy() throws Exception
	{
		Started(0, "game_ui_en");
		Set<Integer> met = new HashSet<Integer>();
		for(int s = 0; s < 65; s++)
		{
			// Cleared so that a list left over from the previous stage can't pass for this one.
			infos.appear_enemys = null;
			infos.MakeStage(s);
			for(int k : infos.appear_enemys)
			{
				met.add(k);
				assertTrue(infos.info_enemys[k].hp.Get() >= 1);
				assertTrue(infos.info_enemys[k].speed_attack.Get() >= 1);
			}
		}
		// The Set drops repeats, so the 65 stages together must use exactly 13 distinct enemy
		// types.
		assertEquals(13, met.size());
	}

	@Test
	@Config(qualifiers = "ko")
	public void korean_phone_gets_korean_tables_and_ui() throws Exception
	{
		// The "ko" qualifier sets the device language, which bal_str.Load turns into type_locale 1
		// and the Korean UI texture.
		Started(1, "game_ui_ko");
		assertEquals("히어로", bal_str.hero_name[0]);
	}

	@Test
	@Config(qualifiers = "ja")
	public void japanese_phone_gets_japanese_tables_and_ui() throws Exception
	{
		Started(2, "game_ui_jp");
		assertEquals("ヒーロー", bal_str.hero_name[0]);
	}
}
