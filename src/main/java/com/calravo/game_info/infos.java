/*
 * Global game state: the current save, a fixed table of 13 enemy stat records, and the enemy list
 * for a stage. Init must run before MakeStage. MakeStage downloads a stage's JSON through
 * proc_server and copies each entry of its "balance" array into info_enemys by index. It stores
 * the "appear" array as appear_enemys. Close releases the enemy records and the save.
 */
package com.calravo.game_info;

import com.calravo.process.proc_server;

import org.json.JSONArray;
import org.json.JSONObject;

public class infos {

	static public info_save save;

	static public info_unit_stat[] info_enemys;

	static public int[] appear_enemys;
	


	public static void Init()
	{
		save = new info_save();
		save.Init();

		info_enemys = new info_unit_stat[13];
		for (int i = 0; i < info_enemys.length; i++) {
			info_enemys[i] = new info_unit_stat();
		}

	}

	public static void Close()
	{
		if (info_enemys != null) {
			for (int i = 0; i < info_enemys.length; i++) {
				if (info_enemys[i] != null) {
					info_enemys[i].Close();
					info_enemys[i] = null;
				}
			}
			info_enemys = null;
		}
		if (save != null) {
			save.Close();
			save = null;
		}
	}


	static public void MakeStage(int stage)
	{
		byte[] data = proc_server.DownloadStage(stage);
		try {
			JSONObject json = new JSONObject(new String(data, "utf-8"));
			JSONArray arr = json.getJSONArray("balance");
			// Entry i goes to info_enemys[i]. A fourteenth entry throws
			// ArrayIndexOutOfBoundsException, which is caught below, leaving earlier entries set
			// and appear_enemys unchanged.
			for (int i = 0; i < arr.length(); i++) {
				JSONObject one = arr.getJSONObject(i);
				info_enemys[i].hp.Set(one.getInt("hp"));
				info_enemys[i].ap.Set(one.getInt("ap"));
				info_enemys[i].dp.Set(one.getInt("dp"));
				info_enemys[i].hit_skip.Set(one.getInt("hit_skip"));
				info_enemys[i].speed_move.Set(one.getInt("speed_move"));
				info_enemys[i].speed_attack.Set(one.getInt("speed_attack"));
			}

			arr = json.getJSONArray("appear");
			appear_enemys = new int[arr.length()];
			for (int i = 0; i < arr.length(); i++) {
				appear_enemys[i] = arr.getInt(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
