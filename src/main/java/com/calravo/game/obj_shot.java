/*
 * Keeps a pool of up to 1000 shots, with is_process marking the live slots. A shot is made in two
 * steps: GetShot fills the single shared template src from a unit and returns it so the caller can
 * set fields such as value, then Put copies src into the first free slot. Process advances every
 * live slot by elapsed time. Animated types step a frame counter and strike once at a set frame,
 * and travelling types move in small steps, testing overlap each step until they hit or run out of
 * range. Hit boxes come from info_table, mirrored by dir, and are resolved through combat.
 */
package com.calravo.game;

public class obj_shot
{
	/**
	 * Each type indexes a row of info_table and picks a branch in Process and Draw.
	 */
	public static final int TYPE_SHOT_DRAGON      = 0;
	public static final int TYPE_SHOT_GIRL_STAR   = 1;
	public static final int TYPE_SHOT_ULTRA_1     = 2;
	public static final int TYPE_SHOT_ULTRA_2     = 3;
	public static final int TYPE_SHOT_ULTRA_3     = 4;
	public static final int TYPE_SHOT_TUTLE_SHOT  = 5;
	public static final int TYPE_SHOT_BABY        = 6;
	public static final int TYPE_SHOT_ELEPHANT    = 7;
	public static final int TYPE_SHOT_SUPER_1     = 8;
	public static final int TYPE_SHOT_SUPER_2     = 9;
	public static final int TYPE_SHOT_HAND        = 10;
	public static final int TYPE_SHOT_TUNA        = 11;

	//特定エリア内にいるかのチェック用データ(画像の大体真ん中x,y から見た位置)
	public static final int[][]	info_table =
		{
			{343, 386, -129, -90, 120, 72},//ドラゴン(姫飛行機)反射型
			{159, 194, -71, -60, 132, 41},//姫の超音波攻撃
			{114, 118, -98, -55, 210, 39},//ウルトラリング 1
			{-16, 215, 9, -61, 134, 44},//ウルトラリング 2
			{106, 101, -37, -48, 162, 41},//ウルトラリング 3
			{-204, 362, -1, -27, 705, 25},//亀のビームのヒットエリア
			{251, 385, -139, -24, 138, 23},//赤ちゃん弾

			{256, 376, -49, -18, 61, 17},//ぞうの攻撃

			{159, 194, -71, -60, 132, 41},
			{159, 194, -71, -60, 132, 41},
			{127, 383, 31, -104, 346, 59},//手

			{256, 513, 0, 0, 0, 0},//マグロ

		};

	/**
	 * Pool size; Put returns -1 when every slot is live.
	 */
	public final static int			MAXIMUM_SHOT	= 1000;
	public static data_obj_shot[]	data = null;

	/**
	 * Shared scratch template; each GetShot overwrites it, so Put must run before the next
	 * GetShot.
	 */
	public static data_obj_shot	src;

	static void Init()
	{
		data	= new data_obj_shot[MAXIMUM_SHOT];

		src	= new data_obj_shot();

		for (int i=0;i<data.length;i++) {
			data[i] = new data_obj_shot();
			data[i].is_process = false;
		}
	}

	static void Close()
	{
		src	= null;

		if (data == null) return;

		for (int i=0;i<data.length;i++) {
			data[i] = null;
		}

		data = null;
	}

	//強制的に攻撃をオフにする
	public static void Clear()
	{
		for (int i=0;i<data.length;i++) {
			data[i].is_process = false;
		}
	}

	/**
	 * Returns src itself with len, value, point and time zeroed; direction and force are taken
	 * from the unit.
	 */
	public static data_obj_shot GetShot(obj_unit unit, int type, float x, float y)
	{
		//データの送り
		src.is_process	= true;
		src.type		= type;
		src.dir		= unit.dir;
		src.x 		= x;
		src.y 		= y;
		src.len		= 0;
		src.force		= unit.idx_force;

		src.value		= 0;
		src.point		= 0;
		src.time		= 0;

		return src;
	}

	/**
	 * Scans for the first free slot, so freed slots are reused lowest index first.
	 */
	public static int Put()
	{
		for (int i=0;i<data.length;i++) {
			if (data[i].is_process == false) {
				data[i].Copy(src);
				return i;
			}
		}

		return -1;
	}

	/**
	 * True if any live shot of this type exists.
	 */
	public static boolean IsShot(int type)
	{
		for (int i=0;i<data.length;i++) {
			if (data[i].is_process == false) continue;

			if (data[i].type == type) return true;
		}

		return false;
	}

	//同時Hit可能範囲数(単発,通常は -1)
	public static void Hit(data_obj_shot src, int cnt, boolean is_omega)
	{
		float	x1, y1;
		float	x2, y2;

		if (src.dir == false) {
			x1 = src.x +info_table[src.type][2];
			x2 = src.x +info_table[src.type][4];
		}else {
			x1 = src.x -info_table[src.type][2];
			x2 = src.x -info_table[src.type][4];
		}
		y1 = src.y +info_table[src.type][3];
		y2 = src.y +info_table[src.type][5];

		if (cnt == -1) {
			combat.Hit(x1, y1, x2, y2, src.force, src.value, is_omega);
		}else {
			combat.Hit(x1, y1, x2, y2, src.force, src.value, cnt);
		}
	}

	//当たっているかをチェック
	public static boolean CheckHit(data_obj_shot src)
	{
		float	x1, y1;
		float	x2, y2;

		if (src.dir == false) {
			x1 = src.x +info_table[src.type][2];
			x2 = src.x +info_table[src.type][4];
		}else {
			x1 = src.x -info_table[src.type][2];
			x2 = src.x -info_table[src.type][4];
		}
		y1 = src.y +info_table[src.type][3];
		y2 = src.y +info_table[src.type][5];

		return combat.CheckHit(x1, y1, x2, y2, src.force);
	}

	/**
	 * Each case drains the accumulated time in fixed steps inside a while loop, so a long frame
	 * replays every step it covers.
	 */
	public static void Process(int addtime)
	{
		for (int i=0;i<data.length;i++) {
			if (data[i].is_process == false) continue;

			//基本時間経過
			data[i].time += addtime;

			switch (data[i].type) {
			case TYPE_SHOT_DRAGON:
				// One frame every 50 units; the strike happens when point reaches 6 (300 units),
				// and the shot ends at 8.
				while (data[i].time >= 50) {
					data[i].time -= 50;
					if (++data[i].point >= 8) {
						data[i].is_process = false;
					}else {
						if (data[i].point == 6) {
							//当たり判定
							Hit(data[i], -1, false);
						}
					}
				}
				break;

			case TYPE_SHOT_GIRL_STAR:
			case TYPE_SHOT_ULTRA_1:
			case TYPE_SHOT_ULTRA_2:
			case TYPE_SHOT_ULTRA_3:
			case TYPE_SHOT_SUPER_1:
			case TYPE_SHOT_SUPER_2:
				// Moves 5 pixels per 5 units, toward +x when dir is false. The shot stops on its
				// first overlap after striking one target, or after 750 pixels (150 steps).
				// Zeroing time ends the loop.
				while (data[i].time >= 5) {
					data[i].time -=5;

					if (data[i].dir == false) data[i].x += 5;
					else data[i].x -= 5;

					if (CheckHit(data[i]) == true) {
						//当たった際の処理
						Hit(data[i], 1, true);

						data[i].is_process = false;
						data[i].time = 0;
					}else {
						//当たっていない
						data[i].len += 5.0f;
						if (data[i].len >= 750.0f) {
							data[i].is_process = false;
							data[i].time = 0;
						}
					}
				}
				break;

			case TYPE_SHOT_TUTLE_SHOT:
				// Frame every 30 units, strike at frame 11 (330 units), ends at 17.
				while (data[i].time >= 30) {
					data[i].time -= 30;
					if (++data[i].point >= 17) {
						data[i].is_process = false;
					}else {
						if (data[i].point == 11) {
							//当たり判定
							Hit(data[i], -1, true);
						}
					}
				}
				break;

			case TYPE_SHOT_BABY:
				// Frame every 150 units, strike at frame 4, ends at 7.
				while (data[i].time >= 150) {
					data[i].time -= 150;

					if (++data[i].point >= 7) {
						data[i].is_process = false;
					}else {
						if (data[i].point == 4) {
							//当たり判定
							Hit(data[i], -1, true);
						}
					}
				}
				break;

			case TYPE_SHOT_TUNA:
				// At frame 5 every live enemy that isn't dying takes value as an omega hit and
				// gets a tuna effect; no hit box is used.
				while (data[i].time >= 100) {
					data[i].time -= 100;

					if (++data[i].point >= 12) {
						data[i].is_process = false;
					}else {
						if (data[i].point == 5) {
							//当たり判定(生きている敵すべて)
							for (int j=0;j<combat.enemys.length;j++) {
								if (combat.enemys[j].is_live == false) continue;
								if (combat.enemys[j].mode == obj_unit.MODE_UNIT_DIE) continue;
								combat.enemys[j].Hit(data[i].value, true);//OMEGAでHITです。

								obj_effect.Get(combat.enemys[j], obj_effect.TYPE_EFFECT_TUNA);
								obj_effect.Put();
							}
						}
					}
				}
				break;

			case TYPE_SHOT_ELEPHANT:
				// time2 is a separate clock that flips point between 0 and 1 every 200 units for a
				// two-frame animation, independent of movement.
				data[i].time2 += addtime;
				while (data[i].time2 >= 200) {
					data[i].time2 -= 200;
					data[i].point = (data[i].point +1) % 2;
				}

				//移動
				while (data[i].time >= 5) {
					data[i].time -= 5;

					// Always moves left, whatever dir is, 2 pixels per 5 units, for up to 2000
					// pixels (1000 steps).
					data[i].x -= 2;

					if (CheckHit(data[i]) == true) {
						//当たった際の処理
						Hit(data[i], 1, true);

						data[i].is_process = false;
						data[i].time = 0;
					}else {
						//当たっていない
						data[i].len += 2.0f;
						if (data[i].len >= 2000.0f) {
							data[i].is_process = false;
							data[i].time = 0;
						}
					}
				}
				break;

			case TYPE_SHOT_HAND:
				// Frame every 80 units, strike at frame 3, ends at 4.
				while (data[i].time >= 80) {
					data[i].time -= 80;

					if (++data[i].point >= 4) {
						data[i].is_process = false;
					}else {
						if (data[i].point == 3) {
							//当たり判定
							Hit(data[i], -1, false);
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * Draws one slot per call; the screen position is the world position minus the camera. Columns
	 * 0 and 1 of info_table go to AddLayerScalePos.
	 */
	public static void Draw(float camera_x, float camera_y, int index)
	{
		if (data[index].is_process == false) return ;

		float	xx, yy;

		xx = data[index].x -camera_x;
		yy = data[index].y -camera_y;

		switch (data[index].type) {
		case TYPE_SHOT_DRAGON:
			g_res.eff2.RenderStart();

			g_res.eff2.AddLayerScalePos(xx, yy, info_table[data[index].type][0], info_table[data[index].type][1], data[index].point, 0xff, data[index].dir, 1.0f);

			g_res.eff2.Rendering();
			break;

		case TYPE_SHOT_GIRL_STAR:
			g_res.eff.RenderStart();

			g_res.eff.AddLayerScalePos(xx, yy, info_table[data[index].type][0], info_table[data[index].type][1], 57, 0xff, data[index].dir, 1.0f);

			g_res.eff.Rendering();
			break;

		case TYPE_SHOT_ULTRA_1:
		case TYPE_SHOT_ULTRA_2:
		case TYPE_SHOT_ULTRA_3:
			g_res.eff.RenderStart();

			// ULTRA_1, ULTRA_2 and ULTRA_3 map to frames 60, 61 and 62.
			g_res.eff.AddLayerScalePos(xx, yy, info_table[data[index].type][0], info_table[data[index].type][1],
										data[index].type +60 -obj_shot.TYPE_SHOT_ULTRA_1, 0xff, data[index].dir, 1.0f);

			g_res.eff.Rendering();
			break;

		case TYPE_SHOT_TUTLE_SHOT:
			g_res.eff.RenderStart();

			g_res.eff.AddLayerScalePos(xx, yy, info_table[data[index].type][0], info_table[data[index].type][1], data[index].point +17, 0xff, data[index].dir, 1.0f);

			g_res.eff.Rendering();
			break;

		case TYPE_SHOT_BABY:
			g_res.eff.RenderStart();

			g_res.eff.AddLayerScalePos(xx, yy, info_table[data[index].type][0], info_table[data[index].type][1], data[index].point +36, 0xff, data[index].dir, 1.0f);

			g_res.eff.Rendering();
			break;

		case TYPE_SHOT_ELEPHANT:
			g_res.eff.RenderStart();

			// Always drawn unmirrored, matching its left-only movement.
			g_res.eff.AddLayerScalePos(xx, yy, info_table[data[index].type][0], info_table[data[index].type][1], data[index].point +51, 0xff, false, 1.0f);

			g_res.eff.Rendering();
			break;

		case TYPE_SHOT_SUPER_1:
			g_res.eff.RenderStart();

			g_res.eff.AddLayerScalePos(xx, yy, info_table[data[index].type][0], info_table[data[index].type][1], 58, 0xff, data[index].dir, 1.0f);

			g_res.eff.Rendering();
			break;

		case TYPE_SHOT_SUPER_2:
			g_res.eff.RenderStart();

			g_res.eff.AddLayerScalePos(xx, yy, info_table[data[index].type][0], info_table[data[index].type][1], 59, 0xff, data[index].dir, 1.0f);

			g_res.eff.Rendering();
			break;

		case TYPE_SHOT_HAND:
			g_res.eff.RenderStart();

			g_res.eff.AddLayerScalePos(xx, yy, info_table[data[index].type][0], info_table[data[index].type][1], data[index].point +53, 0xff, data[index].dir, 1.0f);

			g_res.eff.Rendering();
			break;

		case TYPE_SHOT_TUNA:
			g_res.eff.RenderStart();

			// Drawn unmirrored at 1.6 scale, with frames 5 to 16 following point.
			g_res.eff.AddLayerScalePos(xx, yy, info_table[data[index].type][0], info_table[data[index].type][1], data[index].point +5, 0xff, false, 1.6f);

			g_res.eff.Rendering();
			break;
		}
	}
}
