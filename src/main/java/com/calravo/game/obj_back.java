/*
 * Draws the layered game background each frame from camera x: a full-screen base, a far strip
 * scrolling at half the camera speed, an animated centre frame, a near strip at full speed, and
 * border frames at the screen edges.
 */
package com.calravo.game;

import com.obnerio.omegaapocalypse.Var;
import com.obnerio.omegaapocalypse.c_res;

public class obj_back
{
	
	static int point;
	static int time;

	static final int[] table = new int[]{6, 6, 7, 6, 7};

	static void Init()
	{
		point = 0;
		time = 0;
	}

	static void Draw(float cx)
	{
		float x;
		float y;

		c_res.back.RenderStart();
		c_res.back.AddLayerDetail(0, 0, Var.screen_width, Var.screen_height, 0, 255);
		c_res.back.Rendering();

		// Steps the animation every 200 of time, cycling point through 0 to 4; the while loop
		// catches up after long frames.
		time += Var.addtime;
		while(time >= 200)
		{
			time -= 200;
			point++;
			if(point >= 5)
				point = 0;
		}

		float dx = (Var.screen_width - 1178) / 2.0f;
		y = 0;
		g_res.back2.RenderStart();
		// Wraps the offset into one 1178-wide strip; for example, cx 3000 gives -1500, which
		// becomes -322, and three copies then cover the screen.
		x = -cx / 2;
		while(x < -1178)
			x += 1178;
		for(int i = 0; i < 3; i++)
		{
			g_res.back2.AddLayer(x, y, 0);
			x += 1178;
		}
		g_res.back2.AddLayer(dx, y, point + 1);
		x = -cx;
		while(x < -1178)
			x += 1178;
		for(int i = 0; i < 3; i++)
		{
			g_res.back2.AddLayer(x, y, table[point]);
			x += 1178;
		}
		g_res.back2.Rendering();

		g_res.tex.RenderStart();
		g_res.tex.AddLayerDetail(0, 0, 62, Var.screen_height, 90, 255);
		g_res.tex.AddLayerDetail(Var.screen_width - 40, 0, Var.screen_width, Var.screen_height, 91, 255);
		g_res.tex.Rendering();
	}

	static void Draw(float cx, float cy)
	{
		c_res.back.RenderStart();
		c_res.back.AddLayerDetail(0, 0, Var.screen_width, Var.screen_height, 0, 255);
		c_res.back.Rendering();
	}
}
