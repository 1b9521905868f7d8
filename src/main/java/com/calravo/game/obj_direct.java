/*
 * Times and draws the start, game-over and clear sequences in three phases held in mode: enter,
 * hold and leave. mod_game.Direct calls Start, then mod_game calls Process each frame until it
 * returns true. Draw renders the current phase from the same time and mode.
 */
package com.calravo.game;

import com.obnerio.omegaapocalypse.Var;

public class obj_direct
{

	public static final int TYPE_DIRECT_NONE = -1;
	public static final int TYPE_DIRECT_START = 0;
	public static final int TYPE_DIRECT_OVER = 1;
	public static final int TYPE_DIRECT_CLEAR = 2;

	public static int mode;
	public static int time;
	public static int type;

	public static void Init()
	{
		type = TYPE_DIRECT_NONE;
	}

	public static void Start(int t)
	{
		type = t;
		mode = 0;
		time = 0;
	}

	/**
	 * Returns true when no sequence is set or when phase 2 has run for 500; otherwise returns
	 * false.
	 */
	public static boolean Process()
	{
		boolean result = true;
		if(type != TYPE_DIRECT_NONE)
		{
			time += Var.addtime;
			switch(type)
			{
			case TYPE_DIRECT_START:
			case TYPE_DIRECT_OVER:
				switch(mode)
				{
				case 0:
					// Subtracting 1000 after the 500 threshold starts phase 1 near -500, so phase
					// 1 runs about 1500 before phase 2 starts near 0.
					if(time >= 500)
					{
						time -= 1000;
						mode = 1;
					}
					break;

				case 1:
					if(time >= 1000)
					{
						time -= 1000;
						mode = 2;
					}
					break;

				case 2:
					if(time >= 500)
						return result;
					break;
				}
				break;

			case TYPE_DIRECT_CLEAR:
				switch(mode)
				{
				case 0:
					if(time >= 500)
					{
						time -= 1000;
						mode = 1;
					}
					break;

				case 1:
					if(time >= 1000)
					{
						time -= 1000;
						mode = 2;
					}
					break;

				case 2:
					if(time >= 500)
						return result;
					break;
				}
				break;
			}
			result = false;
		}

		return result;
	}

	public static void Draw()
	{
		float y;
		float x;
		int alpha;

		x = Var.screen_width / 2.0f;
		y = Var.screen_height / 2.0f;
		g_res.tex.RenderStart();
		switch(type)
		{
		case TYPE_DIRECT_START:
			y = (Var.screen_height - 188) / 2.0f;
			switch(mode)
			{
			case 0:
				// Slides in during phase 0 from 1000 right of the centred position to that
				// position; for example, time 250 gives +500. Phase 2 slides out at the same
				// speed.
				x = (Var.screen_width - 677) / 2.0f + (500 - time) * 1000 / 500;
				break;

			case 1:
				x = (Var.screen_width - 677) / 2.0f;
				break;

			case 2:
				x = (Var.screen_width - 677) / 2.0f + time * 1000 / 500;
				break;
			}
			g_res.tex.AddLayer(x, y, 103);
			break;

		case TYPE_DIRECT_OVER:
			x = (Var.screen_width - 466) / 2.0f;
			switch(mode)
			{
			case 0:
				y = (Var.screen_height - 66) / 2.0f + 32 - (500 - time) * 640 / 500;
				break;

			case 1:
				y = (Var.screen_height - 66) / 2.0f + 32;
				break;

			case 2:
				y = (Var.screen_height - 66) / 2.0f + 32 - time * 640 / 500;
				break;
			}
			g_res.tex.AddLayer(x, y, 108);
			break;

		case TYPE_DIRECT_CLEAR:
			switch(mode)
			{
			case 0:
				// Scales from 4 down to 1 over phase 0; phase 2 fades alpha from 255 to 0 over
				// 500.
				g_res.tex.AddLayerModify(x, y, 106, 255, 4 - 3.0f * time / 500, 0);
				break;

			case 1:
				alpha = 255;
				g_res.tex.AddLayerModify(x, y, 106, alpha, 1, 0);
				break;

			case 2:
				alpha = 255;
				alpha -= time * 255 / 500;
				g_res.tex.AddLayerModify(x, y, 106, alpha, 1, 0);
				break;
			}
			break;
		}
		g_res.tex.Rendering();
	}
}
