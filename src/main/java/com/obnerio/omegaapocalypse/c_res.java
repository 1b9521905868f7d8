package com.obnerio.omegaapocalypse;

import com.calravo.module.t_tex;
import com.calravo.process.proc_file;
import com.calravo.process.proc_font;

/**
 * Menu resources shared by the select and stat screens and the game's background.
 */
public class c_res
{
	public static t_tex tex;
	public static t_tex back;
	public static t_tex popup;
	public static proc_font fnts;

	public static void Load()
	{
		tex = proc_file.LoadTex("menu");
		back = proc_file.LoadTex("menu_back");
		// cut lines of the 3x3 grid: x1, y1, x2, y2
		popup = proc_file.LoadTextureOnly("popup");
		popup.LoadInfoNinePatch("[16,16,48,48]");
		fnts = new proc_font();
		fnts.Init(1024, 512, 16);
	}

	public static void Close()
	{
		if(tex != null){tex.Close(); } tex = null;
		if(back != null){back.Close(); } back = null;
		if(popup != null){popup.Close(); } popup = null;
		if(fnts != null){fnts.Close(); } fnts = null;
	}
}
