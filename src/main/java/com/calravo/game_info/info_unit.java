/*
 * Holds one unit's animation frames, frame timings, button bytes and hit boxes, loaded from a
 * packed binary file through proc_file. Load first calls Init to allocate fixed tables: 20
 * animations of 20 frames, 10 hit boxes and 10 hit-box entries. It then fills them in strict
 * sequence, so the order and width of each read here must match the file. Close drops every array.
 */
package com.calravo.game_info;

import com.calravo.module.t_byte;
import com.calravo.process.proc_file;

public class info_unit {
	// frame[anim][0～19]
	public int[][] frames;
	// frame_time[anim][0～19]
	public int[][] frame_times;
	// num_frame[anim]
	public int[] num_frames;

	// 全ての(asブロック用の)当たり判定 [crash_type][x,y,wx,wy]
	public int[][] crashs;
	// [frame][crash_type, def, off]
	public int[][] crash_info;

	public int btn_info[];

	public int cx;
	public int cy;

	public float scale_body;
	public float scale_shadow;


	public void Init()
	{
		frames = new int[20][20];
		frame_times = new int[20][20];

		crashs = new int[10][4];
		crash_info = new int[10][3];
		
		num_frames = new int[20];
		btn_info = new int[9];
	}
	public void Close()
	{
		num_frames = null;
		btn_info = null;

		for (int i = 0; frames != null && i < frames.length; i++) {
			frames[i] = null;
		}
		frames = null;
		for (int i = 0; frame_times != null && i < frame_times.length; i++) {
			frame_times[i] = null;
		}
		frame_times = null;

		for (int i = 0; crashs != null && i < crashs.length; i++) {
			crashs[i] = null;
		}
		crashs = null;
		for (int i = 0; crash_info != null && i < crash_info.length; i++) {
			crash_info[i] = null;
		}
		crash_info = null;
	}

	/**
	 * Equals the bytes Load reads: 20 header bytes + 20 frame counts + 400 frames + 800 times + 9
	 * button bytes + 160 box ints + 30 entry bytes = 1439.
	 */
	static final int SIZE = 1439;

	public void Load(String fname)
	{
		this.Init();
		// 中身を読み込み
		byte[] data = proc_file.Load(fname);
		t_byte tb = new t_byte(data);

		// グローバルデータを取得
		int pos = 0;
		// The leading size int is read only to move pos past it.
		tb.GetInt(pos); pos += 4; // datasize
		cx = tb.GetInt(pos); pos += 4;
		cy = tb.GetInt(pos); pos += 4;

		scale_body = tb.GetFloat(pos); pos += 4;
		scale_shadow = tb.GetFloat(pos); pos += 4;
		// 各アニメのフレーム数を取得
		for (int i = 0; i < 20; i++) {
			num_frames[i] = tb.GetByte(pos); pos++;
		}

		// 各アニメ、フレームごとのフレーム番号を取得
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < 20; j++) {
				frames[i][j] = tb.GetByte(pos); pos++;
			}
		}

		// 各アニメ、フレームの表示時間を取得
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < 20; j++) {
				// Frame times are 2-byte values, so this table takes 20 × 20 × 2 = 800 bytes.
				frame_times[i][j] = tb.GetShort(pos); pos += 2;
			}
		}

		// The 9 button bytes sit between the frame times and the hit boxes.
		for (int i = 0; i < btn_info.length; i++) {
			btn_info[i] = tb.GetByte(pos); pos++;
		}

		// 全ての当たり判定を取得
		for (int i = 0; i < crashs.length; i++) {
			for (int j = 0; j < 4; j++) {
				crashs[i][j] = tb.GetInt(pos); pos += 4;
			}
		}

		// 各フレームの当たり判定種別(防御・攻撃時)を取得
		for (int i = 0; i < crash_info.length; i++) {
			for (int j = 0; j < 3; j++) {
				crash_info[i][j] = tb.GetByte(pos); pos++;
			}
		}

		tb.Close();
	}

}
