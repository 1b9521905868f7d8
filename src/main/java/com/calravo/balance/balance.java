/*
 * Downloads the hero stat table under the key "nhero" and parses it into one data_stat_unit per
 * row, held in info until Close clears it. Each row is a JSON array whose columns map in order to
 * start, plus and limit values for eight stats, from hp to tuna damage.
 */
package com.calravo.balance;

import com.calravo.process.proc_server;

import org.json.JSONArray;

public class balance {
	public static data_stat_unit[] info;
	
	public static void Load() {
		byte[] data = proc_server.DownloadData("nhero");
		try {
			// The bytes are decoded with the platform default charset. A null download or
			// malformed JSON ends in the catch below.
			JSONArray arr = new JSONArray(new String(data));
			// info is replaced before any row is parsed, so a failure midway leaves the slots
			// after the failing row null.
			info = new data_stat_unit[ arr.length() ];
			for ( int i = 0; i < info.length; i++ ) {
				info[i] = new data_stat_unit();
				JSONArray arr2 = arr.getJSONArray(i);
				// Example: a row [100, 5, 999, ...] gives start_hp 100, plus_hp 5 and limit_hp
				// 999. Columns past 23 are ignored, and missing columns stay 0.
				for ( int j = 0; j < arr2.length(); j++ ) {
					switch ( j ) {
					case 0: info[i].start_hp = arr2.getInt(j); break;
					case 1: info[i].plus_hp = arr2.getInt(j); break;
					case 2: info[i].limit_hp = arr2.getInt(j); break;
					case 3: info[i].start_dp = arr2.getInt(j); break;
					case 4: info[i].plus_dp = arr2.getInt(j); break;
					case 5: info[i].limit_dp = arr2.getInt(j); break;
					case 6: info[i].start_ap = arr2.getInt(j); break;
					case 7: info[i].plus_ap = arr2.getInt(j); break;
					case 8: info[i].limit_ap = arr2.getInt(j); break;
					case 9: info[i].start_skip_hit = arr2.getInt(j); break;
					case 10: info[i].plus_skip_hit = arr2.getInt(j); break;
					case 11: info[i].limit_skip_hit = arr2.getInt(j); break;
					case 12: info[i].start_speed_move = arr2.getInt(j); break;
					case 13: info[i].plus_speed_move = arr2.getInt(j); break;
					case 14: info[i].limit_speed_move = arr2.getInt(j); break;
					case 15: info[i].start_speed_attack = arr2.getInt(j); break;
					case 16: info[i].plus_speed_attack = arr2.getInt(j); break;
					case 17: info[i].limit_speed_attack = arr2.getInt(j); break;
					case 18: info[i].start_skill_damage = arr2.getInt(j); break;
					case 19: info[i].plus_skill_damage = arr2.getInt(j); break;
					case 20: info[i].limit_skill_damage = arr2.getInt(j); break;
					case 21: info[i].start_tuna_damage = arr2.getInt(j); break;
					case 22: info[i].plus_tuna_damage = arr2.getInt(j); break;
					case 23: info[i].limit_tuna_damage = arr2.getInt(j); break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void Close() {
		if ( info != null ) {
			for ( int i = 0; i < info.length; i++ )
				info[i] = null;
			info = null;
		}
	}
	
}
