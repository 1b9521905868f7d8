/*
 * Holds one save slot, made of a play flag and the hero's character record, stored as <slot>.dat
 * in the app's files directory. ToString packs the flag byte and the hero's fields and
 * Base64-encodes them. Save then encrypts that text through t_aesecb with a constant key and
 * writes it. Load reverses these steps and passes the text to Apply. Init must run before ToString
 * or Apply, because both use hero.
 */
package com.calravo.game_info;

import android.util.Base64;

import com.obnerio.omegaapocalypse.Var;
import com.calravo.module.t_aesecb;
import com.calravo.module.t_byte;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class info_save {
	public info_save_char hero;
	public int is_play_game;

	public void Init()
	{
		is_play_game = 0;
		hero = new info_save_char();
		hero.NewGame();
	}

	public void Close()
	{
		if (hero != null) {
			hero.Close();
		}
		hero = null;
	}

	public void Save(String slot)
	{
		File f = new File(Var.T_Context.getFilesDir().getPath() + "/" + slot + ".dat");

		try {
			byte[] dat = t_aesecb.encrypt(ToString().getBytes(), "PLACEHOLDER_KEY_");
			FileOutputStream fos = new FileOutputStream(f);
			fos.write(dat);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void Load(String slot)
	{
		File f = new File(Var.T_Context.getFilesDir().getPath() + "/" + slot + ".dat");

		try {
			FileInputStream fis = new FileInputStream(f);
			int size = fis.available();
			byte[] tt = new byte[size];
			fis.read(tt, 0, size);
			fis.close();
			byte[] dat = t_aesecb.decrypt(tt, "PLACEHOLDER_KEY_");
			String tmp = new String(dat);
			Apply(tmp);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure resets this object to a new game and overwrites the slot with it.
			// Failures include a missing file, a failed decrypt and bad data.
			Init();
			Save(slot);
		}
	}


	public String ToString()
	{
		t_byte tb = new t_byte(1024);
		int pos = 0;
		tb.PutByte(pos, is_play_game); pos++;
		pos = hero.PutBytes(tb, pos);
		byte[] data = tb.GetData();
		// Only the first pos bytes are encoded: 1 flag byte plus 13 hero ints of 4 bytes each, so
		// 53 bytes.
		String ret = Base64.encodeToString(data, 0, pos, Base64.NO_WRAP);
		tb.Close();

		return ret;
	}

	public void Apply(String dat)
	{
		byte[] data = Base64.decode(dat, Base64.NO_WRAP);
		t_byte tb = new t_byte(data);
		int pos = 0;
		is_play_game = tb.GetByte(pos); pos++;
		// The returned position is ignored because the hero record is the last data in the
		// payload.
		hero.GetBytes(tb, pos);
		tb.Close();
	}

}
