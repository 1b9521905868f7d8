/*
 * Picks Korean, Japanese or English text from the device language, parses two JSON resources into
 * static string tables, and lets Close drop them again. Load records the choice in Var.type_locale
 * as 0 for English, 1 for Korean and 2 for Japanese. It reads the string resource by position into
 * seven flat arrays and the story resource into a jagged two-level array. The tables stay null
 * until Load has filled them.
 */
package com.calravo.balance;

import com.obnerio.omegaapocalypse.R;
import com.obnerio.omegaapocalypse.Var;
import com.calravo.process.proc_file;

import java.util.Locale;

import org.json.JSONArray;

public class bal_str {
	
	public static String[] crash_app;
	public static String[] hero_name;
	public static String[] core;
	public static String[] stat_init;
	public static String[] restart;
	public static String[] update;
	public static String[] impossible_play;
	
	public static String[][] story;

	/**
	 * Example: a device set to ja_JP gives language "ja", so type_locale becomes 2 and both
	 * Japanese resources are used. Any language other than ko or ja keeps the English defaults set
	 * just below.
	 */
	public static void Load() {
		Locale locale = Var.kn.getResources().getConfiguration().locale;
		String language = locale.getLanguage(); 
		int res_str = R.raw.str_en;
		int res_story = R.raw.story_en;

		Var.type_locale = 0;
		if (language.equalsIgnoreCase("ko")) {
			Var.type_locale = 1;
			res_str = R.raw.str_ko;
			res_story = R.raw.story_ko;
		} else if (language.equalsIgnoreCase("ja")) {
			Var.type_locale = 2;
			res_str = R.raw.str_jp;
			res_story = R.raw.story_jp;
		}
		try {
			byte[] tmp = proc_file.LoadRAW(res_str);
			// The bytes are decoded as UTF-8. The top level must be an array whose elements 0 to 6
			// are arrays, read in the fixed order of the fields below; elements after 6 are
			// ignored.
			JSONArray arr_str = new JSONArray(new String(tmp, "utf-8"));

			JSONArray arr = arr_str.getJSONArray(0);
			crash_app = new String[arr.length()];
			for ( int i = 0; i < arr.length(); i++ )
				crash_app[i] = arr.getString(i);
			
			arr = arr_str.getJSONArray(1);
			hero_name = new String[arr.length()];
			for ( int i = 0; i < arr.length(); i++ )
				hero_name[i] = arr.getString(i);
			
			arr = arr_str.getJSONArray(2);
			core = new String[arr.length()];
			for ( int i = 0; i < arr.length(); i++ )
				core[i] = arr.getString(i);
			
			arr = arr_str.getJSONArray(3);
			stat_init = new String[arr.length()];
			for ( int i = 0; i < arr.length(); i++ )
				stat_init[i] = arr.getString(i);
			
			arr = arr_str.getJSONArray(4);
			restart = new String[arr.length()];
			for ( int i = 0; i < arr.length(); i++ )
				restart[i] = arr.getString(i);
			
			arr = arr_str.getJSONArray(5);
			update = new String[arr.length()];
			for ( int i = 0; i < arr.length(); i++ )
				update[i] = arr.getString(i);

			arr = arr_str.getJSONArray(6);
			impossible_play = new String[arr.length()];
			for ( int i = 0; i < arr.length(); i++ )
				impossible_play[i] = arr.getString(i);
			
			tmp = proc_file.LoadRAW(res_story);
			arr_str = new JSONArray(new String(tmp, "utf-8"));
			// Story rows may differ in length, so each row is allocated on its own.
			story = new String[arr_str.length()][];
			for ( int i = 0; i < arr_str.length(); i++ ) {
				JSONArray arr2 = arr_str.getJSONArray(i);
				story[i] = new String[arr2.length()];
				for ( int j = 0; j < arr2.length(); j++ ) {
					story[i][j] = arr2.getString(j);
				}
			}
		} catch (Exception e) {
			// A read or parse failure is only printed. Tables assigned before the failing step
			// keep their new contents, and the ones after it keep whatever they held before.
			e.printStackTrace();
		}
	}

	/**
	 * Each table is null-checked, so this can run when Load never ran or stopped partway.
	 */
	public static void Close() {
		if ( crash_app != null ) {
			for ( int i = 0; i < crash_app.length; i++ )
				crash_app[i] = null;
			crash_app = null;
		}
		if ( hero_name != null ) {
			for ( int i = 0; i < hero_name.length; i++ )
				hero_name[i] = null;
			hero_name = null;
		}
		if ( core != null ) {
			for ( int i = 0; i < core.length; i++ )
				core[i] = null;
			core = null;
		}
		if ( stat_init != null ) {
			for ( int i = 0; i < stat_init.length; i++ )
				stat_init[i] = null;
			stat_init = null;
		}
		if ( restart != null ) {
			for ( int i = 0; i < restart.length; i++ )
				restart[i] = null;
			restart = null;
		}
		if ( update != null ) {
			for ( int i = 0; i < update.length; i++ )
				update[i] = null;
			update = null;
		}
		if ( impossible_play != null ) {
			for ( int i = 0; i < impossible_play.length; i++ )
				impossible_play[i] = null;
			impossible_play = null;
		}
		if ( story != null ) {
			for ( int i = 0; i < story.length; i++ ) {
				if ( story[i] != null ) {
					for ( int j = 0; j < story[i].length; j++ )
						story[i][j] = null;
					story[i] = null;
				}
			}
			story = null;
		}
	}
}
