/*
 * Keeps three global option flags and stores them as a 3-byte file, option.dat, in the app's files
 * directory. Load reads the bytes back in the order Save writes them: sound, bgm, then screen
 * effect. If reading fails, Load sets every flag to 1 through Init and writes a fresh file.
 */
package com.calravo.game_info;

import com.obnerio.omegaapocalypse.Var;
import com.calravo.module.t_byte;
import com.calravo.module.t_util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class info_option {
	static public int is_sound;
	static public int is_bgm;
	static public int is_screen_eff;

	static public void Init()
	{
		is_sound = 1;
		is_bgm = 1;
		is_screen_eff = 1;
	}

	static public void Load()
	{
		File f = new File(Var.T_Context.getFilesDir().getPath() + "/option.dat");

		try {
			FileInputStream fis = new FileInputStream(f);
			int size = fis.available();
			t_byte tb = new t_byte(size);
			// available() is taken as the whole file length, and the buffer is sized to match it.
			fis.read(tb.GetData(), 0, size);
			fis.close();
			int pos = 0;
			is_sound = tb.GetByte(pos);
			pos++;
			is_bgm = tb.GetByte(pos);
			pos++;
			is_screen_eff = tb.GetByte(pos);
			pos++;
			tb.Close();
		} catch (IOException e) {
			// A missing file raises FileNotFoundException, which is an IOException, so the first
			// launch lands here and creates the file with the defaults.
			Init();
			Save();
		}
	}

	static public void Save()
	{
		File f = new File(Var.T_Context.getFilesDir().getPath() + "/option.dat");

		try {
			int pos = 0;
			t_byte tb = new t_byte(10);
			tb.PutByte(pos, is_sound);
			pos++;
			tb.PutByte(pos, is_bgm);
			pos++;
			tb.PutByte(pos, is_screen_eff);
			pos++;
			FileOutputStream fos = new FileOutputStream(f);

			// Only pos bytes are written, which is 3 here, not the whole 10-byte buffer.
			fos.write(tb.GetData(), 0, pos);
			fos.flush();
			fos.close();
			tb.Close();
		} catch (IOException e) {
			t_util.Print(e.getMessage());
		}
	}
}
