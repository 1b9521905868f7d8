/*
 * Shows floating numbers from a pool of 100. Put claims the first free slot and drops the number
 * when none is free. Draw both moves each number and renders it.
 */
package com.calravo.game;

import com.obnerio.omegaapocalypse.Var;

public class obj_hit_num
{

	static final int MAXIMUM_HIT_NUM = 100;

	static data_hit_num[] data;

	public static void Init()
	{
		data = new data_hit_num[MAXIMUM_HIT_NUM];
		for(int i = 0; i < data.length; i++)
			data[i] = new data_hit_num();
	}

	public static void Close()
	{
		if(data != null)
		{
			for(int i = 0; i < data.length; i++)
				data[i] = null;
			data = null;
		}
	}

	public static void Put(float x, float y, int value)
	{
		for(int i = 0; i < data.length; i++)
		{
			if(!data[i].is_live)
			{
				data[i].is_live = true;
				data[i].x = x;
				data[i].y = y;
				data[i].num = value;
				data[i].time = 0;
				break;
			}
		}
	}

	/**
	 * Returns the digit count plus one, for the sign glyph. For example, 120 and -120 give 4.
	 */
	private static int GetNumLength(int num)
	{
		int tmp_num;
		int cnt;

		tmp_num = Math.abs(num);
		cnt = 0;
		do
		{
			tmp_num /= 10;
			cnt++;
		} while(tmp_num > 0);
		cnt++;

		return cnt;
	}

	public static void Draw(float camera_x, float camera_y)
	{
		int tmp_num;
		float tmp_x;
		int num_length;
		float half;

		g_res.tex.RenderStart();
		for(int i = 0; i < data.length; i++)
		{
			if(data[i].is_live)
			{
				// Each number rises Var.addtime/3 per frame and disappears once its time reaches
				// 2000.
				data[i].y -= Var.addtime / 3.0f;
				data[i].time += Var.addtime;
				if(data[i].time >= 2000)
				{
					data[i].is_live = false;
					continue;
				}

				// Glyphs are drawn right to left, 28 apart, starting from the rightmost position
				// and centred on x. For example, 120 has length 4 and half 56, so its digits sit
				// at x+28, x and x-28 and the sign glyph at x-56.
				num_length = GetNumLength(data[i].num);
				half = num_length * 28 / 2.0f;
				tmp_x = data[i].x - camera_x + half - 28;
				if(data[i].num < 0)
				{
					tmp_num = -data[i].num;
					do
					{
						// Negative values use frames 47 to 56 and sign frame 57; positive values
						// use frames 58 to 67 and frame 68.
						g_res.tex.AddLayer(tmp_x, data[i].y - camera_y, tmp_num % 10 + 47);
						tmp_x -= 28;
						tmp_num /= 10;
					} while(tmp_num > 0);
					g_res.tex.AddLayer(tmp_x, data[i].y - camera_y, 57);
				}
				else
				{
					tmp_num = data[i].num;
					do
					{
						g_res.tex.AddLayer(tmp_x, data[i].y - camera_y, tmp_num % 10 + 58);
						tmp_x -= 28;
						tmp_num /= 10;
					} while(tmp_num > 0);
					g_res.tex.AddLayer(tmp_x, data[i].y - camera_y, 68);
				}
			}
		}
		g_res.tex.Rendering();
	}
}
