/*
 * Loads and releases the game scene's shared textures and per-unit data as static fields that
 * other game classes read directly, such as tex for UI frames and eff for effects. Load must run
 * before any drawing that reads these fields. Close nulls each field, so a later Load starts
 * fresh.
 */
package com.calravo.game;

import com.obnerio.omegaapocalypse.Var;
import com.calravo.game_info.info_unit;
import com.calravo.module.t_tex;
import com.calravo.process.proc_file;

public class g_res
{

	static t_tex shadow;
	static t_tex eff;
	static t_tex eff2;
	static t_tex back2;
	static t_tex tex;

	static final String[] unit_names = new String[]
	{
		"hero", "idol", "super", "basic", "robot", "girl", "ultra", "boss",
		"tutle", "fighter", "slime", "baby", "duck", "giant", "elephan", "music"
	};
	
	static t_tex[] units;
	static info_unit[] unit_infos;

	public static void Load()
	{
		shadow = proc_file.LoadTextureOnlySize("shadow", 127, 63);
		back2 = proc_file.LoadTex("game_back");
		// Picks the UI sheet for locale 0, 1 or 2; any other value leaves tex unchanged.
		switch(Var.type_locale)
		{
		case 0:
			tex = proc_file.LoadTex("game_ui_en");
			break;
		case 1:
			tex = proc_file.LoadTex("game_ui_ko");
			break;
		case 2:
			tex = proc_file.LoadTex("game_ui_jp");
			break;
		}

		eff = proc_file.LoadTex("effect");
		eff2 = proc_file.LoadTex("effect2");

		// Both arrays are sized from unit_names, so index i in units, unit_infos and unit_names
		// always refers to the same unit.
		units = new t_tex[unit_names.length];
		unit_infos = new info_unit[unit_names.length];
		for(int i = 0; i < unit_names.length; i++)
		{
			units[i] = proc_file.LoadTex("char/" + unit_names[i]);
			unit_infos[i] = new info_unit();
			unit_infos[i].Load("unit/" + unit_names[i] + ".dat");
		}

		// Overwrites entries 1 to 3 of the crashs tables of the first two units after their .dat
		// files are loaded, so these fixed values replace the loaded ones; entry 0 keeps its
		// loaded values.
		for(int i = 1; i < 4; i++)
		{
			unit_infos[0].crashs[i][0] = -42;
			unit_infos[0].crashs[i][1] = -80;
			unit_infos[0].crashs[i][2] = 160;
			unit_infos[0].crashs[i][3] = 70;
		}
		for(int i = 1; i < 4; i++)
		{
			unit_infos[1].crashs[i][0] = -40;
			unit_infos[1].crashs[i][1] = -60;
			unit_infos[1].crashs[i][2] = 220;
			unit_infos[1].crashs[i][3] = 50;	
		}
	}
	
	public static void Close()
	{
		if(shadow != null){shadow.Close(); } shadow = null;
		if(back2 != null){back2.Close(); } back2 = null;
		if(eff != null){eff.Close(); } eff = null;
		if(eff2 != null){eff2.Close(); } eff2 = null;
		if(tex != null){tex.Close(); } tex = null;

		// The null checks let Close run before Load, or twice, without failing.
		if(unit_infos != null)
		{
			for(int i = 0; i < unit_infos.length; i++){if(unit_infos[i] != null){unit_infos[i].Close(); unit_infos[i] = null; } }
			unit_infos = null;
		}
		if(units != null)
		{
			for(int i = 0; i < units.length; i++){if(units[i] != null){units[i].Close(); units[i] = null; } }
			units = null;
		}
	}
}
