/*
 * Saves a game in progress and checks that the file's bytes don't contain the save's text form. It
 * then reloads the save field by field. Finally it overwrites the file with junk and expects Load
 * to give a new game both on that load and on the next one.
 */
package com.calravo.game_info;

import static org.junit.Assert.*;

import com.obnerio.omegaapocalypse.Var;
import com.obnerio.omegaapocalypse.phone;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// job 14: the save is AES-encrypted on disk, reads back equal, and a broken one starts a new game
@RunWith(RobolectricTestRunner.class)
public class save_test
{
	@Test
	public void save_is_encrypted_and_reads_back() throws Exception
	{
		phone.Start();
		infos.save.is_play_game = 1;
		infos.save.hero.type = 2;
		infos.save.hero.stage.Set(7);
		infos.save.hero.lv_ap.Set(3);
		infos.save.Save("save");
		File f = new File(Var.T_Context.getFilesDir(), "save.dat");
		// ISO-8859-1 maps each byte to one char, so contains compares the file byte for byte with
		// the text.
		String on_disk = new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
		assertFalse(on_disk.contains(infos.save.ToString()));

		infos.Init();
		infos.save.Load("save");
		assertEquals(1, infos.save.is_play_game);
		assertEquals(2, infos.save.hero.type);
		assertEquals(7, infos.save.hero.stage.Get());
		assertEquals(3, infos.save.hero.lv_ap.Get());

		Files.write(f.toPath(), "broken".getBytes());
		infos.Init();
		// Set to 1 before loading, so the assert shows that the failed load resets it rather than
		// keeping the old value.
		infos.save.is_play_game = 1;
		infos.save.Load("save");
		assertEquals(0, infos.save.is_play_game);
		assertEquals(0, infos.save.hero.stage.Get());
		// A second load from a fresh state must also find no game in progress.
		infos.Init();
		infos.save.Load("save");
		assertEquals(0, infos.save.is_play_game);
	}
}
