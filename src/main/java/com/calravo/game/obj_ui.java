/*
 * Runs the battle HUD: a floating virtual joystick, plus drawing of buttons, item counts, HP and
 * omega gauges and kill progress. When no stick is active, Process anchors the pad at the first
 * active touch in the left half of the screen. While one is active, it follows that touch and
 * turns its offset from the pad into joy_x/joy_y, limited to a radius of 34. Draw reads these
 * values and combat and save state; it changes nothing.
 */
package com.calravo.game;

import com.obnerio.omegaapocalypse.Var;
import com.calravo.game_info.infos;
import com.calravo.module.t_util;
import com.calravo.process.proc_touch;

public class obj_ui
{
	/**
	 * Face frame for each hero type, indexed by infos.save.hero.type.
	 */
	static final int[]	face_table =
		{
			72, 74, 73,
		};

	/**
	 * Index into proc_touch.touch_data of the touch that owns the stick while is_push_joy_stick is
	 * true.
	 */
	static int			joy_index;
	static boolean		is_push_joy_stick;
	static float		joy_x, joy_y;
	static float		pad_x, pad_y;

	public static void Init()
	{
		is_push_joy_stick	= false;
		// Resting pad position shown before any touch anchors it.
		pad_x = 182;
		pad_y = Var.screen_height -138;
	}

	//UI固有の処理
	public static void Process()
	{
		float	now_x, now_y;
		float	x_len, y_len;
		float	len;//display
		float	angle;

		if (is_push_joy_stick == true) {
			if (proc_touch.touch_data[joy_index].mode != 0) {
				//現在の座標
				now_x = proc_touch.touch_data[joy_index].x;
				now_y = proc_touch.touch_data[joy_index].y;
				x_len = pad_x -now_x;
				y_len = pad_y -now_y;
				angle = t_util.GetAngle(pad_x, pad_y, now_x, now_y);

				// The length is only the distance; direction comes from GetAngle. For example, a
				// touch 30 right and 40 down gives 50, limited to 34.
				len = (float)Math.sqrt(x_len *x_len +y_len *y_len);
				if (len > 34) len = 34;//移動限界

				joy_x = -t_util.GetAngleMoveX(angle, len);
				joy_y = -t_util.GetAngleMoveY(angle, len);
			}else {
				// The owning touch has ended (mode 0), so the stick is released and centred.
				is_push_joy_stick = false;
				joy_x = 0;
				joy_y = 0;
			}
		}else {
			boolean		is_crash;

			for (int i=0;i<proc_touch.touch_data.length;i++) {
				if (proc_touch.touch_data[i].mode == 0) continue;

				is_crash = false;

				//位置チェック(画面の右半分は受け付けない)
				if (proc_touch.touch_data[i].x > Var.screen_width/2) is_crash = true;

				if (is_crash == false) {
					is_push_joy_stick 	= true;
					joy_index		= i;

					// The pad moves to where the finger lands, so the stick floats.
					pad_x = proc_touch.touch_data[i].x;
					pad_y = proc_touch.touch_data[i].y;

					joy_x = 0;
					joy_y = 0;

					break;//配置された
				}
			}
		}
	}

	public static void Draw()
	{
		DrawJoyStick();

		DrawButton();

		DrawHeroInfo();

		DrawProgress();

		float	xx, yy;

		xx = Var.screen_width -120;
		yy = 5;

		t_util.DrawButton(g_res.tex, xx, yy, 117, 83, 102);//メニュー
	}

	static void DrawJoyStick()
	{
		if (is_push_joy_stick == false) {
			// An idle pad is drawn half-transparent (alpha 128) without the knob.
			g_res.tex.AddLayerNow(pad_x -101, pad_y -63, 46, 128);
		}else {
			g_res.tex.RenderStart();

			g_res.tex.AddLayer(pad_x -101, pad_y -63, 46);//底
			g_res.tex.AddLayerModify(pad_x +joy_x, pad_y +joy_y, 43, 255, 1.0f, 0.0f);//スティック

			g_res.tex.Rendering();
		}
	}

	static void DrawJoyPad()
	{
		g_res.tex.RenderStart();

		g_res.tex.AddLayer(103, Var.screen_height -216, 2);
		g_res.tex.AddLayer(103, Var.screen_height -94, 4);
		g_res.tex.AddLayer(56, Var.screen_height -169, 5);
		g_res.tex.AddLayer(178, Var.screen_height -169, 3);

		g_res.tex.Rendering();
	}

	static void DrawButton()
	{
		float	xx, yy;

		//Ω
		if (combat.omega.Get() >= 20) {
			t_util.DrawButton(g_res.tex, Var.screen_width -359, Var.screen_height -157, 154, 145, 8, 0x2d);//Ω
		}else {
			g_res.tex.AddLayerNow(Var.screen_width -359, Var.screen_height -157, 8, 0x40);
		}
		//ミサイル
		t_util.DrawButton(g_res.tex, Var.screen_width -180, Var.screen_height -157, 154, 145, 0, 0x2c);

		g_res.tex.RenderStart();

		xx = Var.screen_width -800;
		yy = Var.screen_height -157 -8;
		g_res.tex.AddLayer(xx, yy, 1);//薬
		if (infos.save.hero.num_drug.Get() > 0) {
			// The count frame is 93 plus the count, e.g. 3 drugs use frame 96; nothing is drawn at
			// zero.
			g_res.tex.AddLayer(xx, yy, infos.save.hero.num_drug.Get() +93);//数
		}

		xx = Var.screen_width -610;
		yy = Var.screen_height -157;
		g_res.tex.AddLayer(xx, yy, 75);//マグロ
		if (combat.tuna.Get() > 0) {
			// Tuna count frames start at 98 plus the count.
			g_res.tex.AddLayer(xx, yy, combat.tuna.Get() +98);//数
		}

		g_res.tex.Rendering();
	}

	static void DrawProgress()
	{
		float	xx, yy;
		float	pt;

		xx = 500;
		yy = 32;

		g_res.tex.RenderStart();

		g_res.tex.AddLayer(xx, yy, 109);

		pt = (xx +2);
		// The marker moves across 326 pixels in proportion to kills over total enemies; e.g. 10 of
		// 40 puts it at 502+81.5=583.5. Its frame is 110 plus the hero type.
		pt += (326.0f *(mod_game.num_kill)) /(infos.appear_enemys.length);
		//(現在) / (最大) * (ピクセル幅)
		g_res.tex.AddLayer(pt, yy -20, 110 +infos.save.hero.type);

		g_res.tex.Rendering();
	}

	static void DrawHeroInfo()
	{
		float	xx, yy;

		xx = 79;
		yy = 10;

		g_res.tex.RenderStart();

		g_res.tex.AddLayer(xx, yy, 69);

		xx = 92;
		yy = 11;
		g_res.tex.AddLayer(xx, yy, face_table[infos.save.hero.type]);

		xx = 158;
		yy = 10;
		//HP
		g_res.tex.AddLayer(xx, yy, 70);

		xx = 161;
		yy = 12;
		// The HP gauge fills by current HP over the hero's maximum.
		g_res.tex.AddLayerGraph(xx, yy, 71, combat.hero.stat.hp.Get(), infos.save.hero.GetHp());

		//OMEGA
		xx = 158;
		yy = 47;
		g_res.tex.AddLayer(xx, yy, 6);

		xx = 231;
		yy = 50;
		// The omega gauge fills out of a fixed 100.
		g_res.tex.AddLayerGraph(xx, yy, 7, combat.omega.Get(), 100);

		g_res.tex.Rendering();
	}
}
