/*
 * Runs one battle as static state. Init builds the hero from infos.save.hero, a pool of 12 enemy
 * slots and the helper modules, and Close tears them down. Each frame, Process clears the
 * per-frame sound flags and reads the stick and touch buttons only in MODE_GAME_PLAY. It then
 * updates the hero, the live enemies' AI, the elephant barrage, effects and shots, in that order.
 * Draw renders the background, derives the camera from the hero, depth-sorts the hero, enemies and
 * live shots by y, and finishes with hit numbers and UI. Init must run before any other call here.
 */
package com.calravo.game;

import com.obnerio.omegaapocalypse.Var;
import com.obnerio.omegaapocalypse.snd;
import com.calravo.game_info.infos;
import com.calravo.module.t_guard_int;
import com.calravo.module.t_sort;
import com.calravo.module.t_util;
import com.calravo.process.proc_touch;

public class combat {
	/**
	 * The vertical band starts LIMIT_Y below the top and ends LIMIT_Y2 above the bottom. On a
	 * 720-high screen it spans 250 to 670, and the hero starts at its middle: 250 + 420 / 2 = 460.
	 */
	final static int LIMIT_Y = 250;
	final static int LIMIT_Y2 = 50;

	/**
	 * Sizes the sound flags, the sorter and sort_data. Sound ids given to Play must therefore be
	 * below 100, and the hero, the 12 enemies and all live shots must together fit in 100 sort
	 * entries.
	 */
	final static int MAXIMUM_DISPLAY_SORT_OBJECT = 100;
	
	/**
	 * Spent in Process: the skill costs 20 omega and each tuna shot costs 1 tuna.
	 */
	public static t_guard_int omega;
	public static t_guard_int tuna;
	/**
	 * Pressed state of the two touch buttons from the previous frame, so an action fires only on
	 * the frame a press starts.
	 */
	static boolean push_a;
	static boolean push_b;
	static float camera_x;
	static float camera_y;
	static boolean[] is_sounds;

	static obj_unit hero;
	static obj_unit[] enemys;
	static boolean is_strong_buf;

	static boolean is_elephant; 
	static obj_unit unit_elephant;
	/**
	 * time_elephant accumulates addtime since Elephant was called. pnt_elephant keeps
	 * time_elephant / 500 as of the last shot, and a shot fires whenever that quotient changes.
	 */
	static int time_elephant;
	static int pnt_elephant;

	static t_sort sorter;
	/**
	 * Row k describes sort entry k: column 0 is the kind (0 hero, 1 enemy, 2 shot) and column 1 is
	 * the index into enemys or obj_shot.data.
	 */
	static int[][] sort_data;

	public static void Init() {
		is_sounds = new boolean[MAXIMUM_DISPLAY_SORT_OBJECT];
        omega = new t_guard_int();
        omega.Set(0);
        tuna = new t_guard_int();
        tuna.Set(0);
		hero = new obj_unit(0, 0);
		enemys = new obj_unit[12];
		for ( int i = 0; i < enemys.length; i++ ) enemys[i] = new obj_unit(i, 1);
		hero.Init(infos.save.hero.type, 10000.0f, LIMIT_Y + (Var.screen_height - LIMIT_Y2 - LIMIT_Y) / 2.0f, false);
		
		hero.stat.ap.Set(infos.save.hero.GetAp());
		hero.stat.dp.Set(infos.save.hero.GetDp());
        hero.stat.hp.Set(infos.save.hero.GetHp());
        hero.stat.mhp.Set(infos.save.hero.GetHp());
        hero.stat.hit_skip.Set(infos.save.hero.GetHitSkip());
        hero.stat.speed_move.Set(infos.save.hero.GetSpeedMove());
        hero.stat.speed_attack.Set(infos.save.hero.GetSpeedAttack());
        
        obj_ui.Init();
        push_a = false;
        push_b = false;
		sorter = new t_sort();
		sorter.Init(MAXIMUM_DISPLAY_SORT_OBJECT);
		sort_data = new int[MAXIMUM_DISPLAY_SORT_OBJECT][2];
		obj_effect.Init();
		obj_shot.Init();
		obj_back.Init();
		obj_hit_num.Init();
		is_elephant = false;
	}
	
	/**
	 * Sound 22 plays only when no barrage is active, but a repeated call still resets the timer
	 * and the source unit.
	 */
	static public void Elephant (obj_unit ele) {
		if ( !is_elephant ) Play(22);
		unit_elephant = ele;
		is_elephant = true;
		time_elephant = 0;
		pnt_elephant = 0;
	}
	
	public static void Close () {
		if ( tuna != null ) tuna.Close();
		tuna = null;
		if ( omega != null ) omega.Close();
		omega = null;

		obj_hit_num.Close();
		obj_shot.Close();
		obj_effect.Close();
		
		if ( sort_data != null ) {
			for ( int i = 0; i < sort_data.length; i++ ) sort_data[i] = null;
			sort_data = null;
		}
		if ( sorter != null ) {
			sorter.Close();
			sorter = null;
		}
		if ( enemys != null ) {
			for ( int i = 0; i < enemys.length; i++ ) {
				if ( enemys[i] != null ) {
					enemys[i].Close();
					enemys[i] = null;
				}
			}
			enemys = null;
		}
		
		if ( hero != null ) hero.Close();
		hero = null;
	}
	

	/**
	 * The hero is offered the area whether it is alive or not, always with false as the last
	 * argument. Every live enemy is also tested, with is_omega, and no test stops early.
	 */
	public static boolean Hit(float hit_x, float hit_y, float hit_r, float hit_b, int force, int value_hit, boolean is_omega) {
		boolean ret = false;
		if ( hero.Hit(hit_x, hit_y, hit_r, hit_b, force, value_hit, false) ) {
			ret = true;
		}
		for ( int i = 0; i < enemys.length; i++ )
			if ( enemys[i].is_live ) {
				if ( enemys[i].Hit(hit_x, hit_y, hit_r, hit_b, force, value_hit, is_omega) ) {
					ret = true;
				}	
			}
		return ret;
	}
	
	// Hits at most 'count' units in total.
	public static boolean Hit(float hit_x, float hit_y, float hit_r, float hit_b, int force, int value_hit, int count) {
		// The hero is tried first and uses up one of the count, and enemies always get true as the
		// last argument. With count 1 and a hero hit, no enemy is tested; a count of 0 or less
		// returns false at once.
		boolean ret = false;
		int cnt = count;
		if ( cnt > 0 ) {
			if ( hero.Hit(hit_x, hit_y, hit_r, hit_b, force, value_hit, false) ) {
				cnt--;
				ret = true;
			}
			for ( int i = 0; i < enemys.length; i++ ) {
				if ( enemys[i].is_live ) {
					if ( cnt > 0 ) { 
						if ( enemys[i].Hit(hit_x, hit_y, hit_r, hit_b, force, value_hit, true) ) {
							ret = true;
							cnt--;
						}
					} else break;
				}
			}
		}
		return ret;
	}
	
	public static boolean CheckHit(float hit_x, float hit_y, float hit_r, float hit_b, int force ) {
		if ( hero.CheckHit(hit_x, hit_y, hit_r, hit_b, force) ) return true;
		for ( int i = 0; i < enemys.length; i++ )
			if ( enemys[i].is_live ) {
	            if ( enemys[i].CheckHit(hit_x, hit_y, hit_r, hit_b, force) )
	                return true;	
			}
		return false;
	}

	/**
	 * Only the first dead slot is used, and nothing happens when all 12 are alive. Stats come from
	 * infos.info_enemys[type - 3], so type must be at least 3. The last argument to Init is chosen
	 * at random.
	 */
	public static void PutEnemy (int type, float x, float y) {
		for ( int i = 0; i < enemys.length; i++ ) {
			if ( !enemys[i].is_live ) {
				if ( t_util.rand(2) == 0 ) enemys[i].Init(type, x, y, false);
				else enemys[i].Init(type, x, y, true);
				
	            enemys[i].stat.ap.Set(infos.info_enemys[type - 3].ap.Get());
	            enemys[i].stat.dp.Set(infos.info_enemys[type - 3].dp.Get());
	            enemys[i].stat.hp.Set(infos.info_enemys[type - 3].hp.Get());
	            enemys[i].stat.mhp.Set(enemys[i].stat.hp.Get());
	            enemys[i].stat.hit_skip.Set(infos.info_enemys[type - 3].hit_skip.Get());
	            enemys[i].stat.speed_move.Set(infos.info_enemys[type - 3].speed_move.Get());
	            enemys[i].stat.speed_attack.Set(infos.info_enemys[type - 3].speed_attack.Get());
	            
	            // Runs after the table copy, so for these types it replaces the table's hit_skip.
	            switch ( type ) {
	            case 9 : enemys[i].stat.hit_skip.Set(100); break;
	            case 13 : enemys[i].stat.hit_skip.Set(100); break;
	            case 14 : enemys[i].stat.hit_skip.Set(100); break;
	            case 15 : enemys[i].stat.hit_skip.Set(100); break;
	            }
	            
	            
	            break;
			}
		}
	}
	
	/**
	 * Each sound id plays at most once per frame, because Process clears is_sounds when it starts.
	 */
	public static void Play(int i) {
		if ( !is_sounds[i] ) {
			is_sounds[i] = true;
			snd.Play(i);
		}
	}

    public static void Process(int addtime) {
    	int i;
    	for ( i = 0; i < is_sounds.length; i++ ) is_sounds[i] = false;
    	
		obj_ui.Process();
		hero.InitProcess();

		if ( mod_game.mode == mod_game.MODE_GAME_PLAY ) {
	    	if ( obj_ui.is_push_joy_stick ) {
				// Stick values within ±10 count as centred, and both axes can push a key in the
				// same frame.
				if ( obj_ui.joy_y < -10 ) hero.PushKey(2);
				if ( obj_ui.joy_y > 10 ) hero.PushKey(3);
				if ( obj_ui.joy_x < -10 ) hero.PushKey(0);
				if ( obj_ui.joy_x > 10 ) hero.PushKey(1);
	    	}
	
	    	boolean is_push_a = false;
	    	boolean is_push_b = false;
			// Two 154x200 areas sit at the lower right, A at 359 and B at 180 pixels from the
			// right edge. is_push_a and is_push_b are true only on the first frame of a press.
			if ( proc_touch.PushNow(Var.screen_width - 359, Var.screen_height - 200, 154, 200) ) {if ( !push_a ) is_push_a = true;  push_a = true; } else push_a = false;
			if ( proc_touch.PushNow(Var.screen_width - 180, Var.screen_height - 200, 154, 200) ) {if ( !push_b ) is_push_b = true;  push_b = true; } else push_b = false;
	    	
	    	// A btn_info value of 0 means no action; otherwise Action gets the value minus one.
	    	if ( is_push_b && hero.info.btn_info[0] > 0 ) hero.Action(hero.info.btn_info[0] - 1);
	    	if ( is_push_a && hero.info.btn_info[1] > 0 ) hero.Action(hero.info.btn_info[1] - 1);
	    	
	    	// A single A press can both run the A action and fire the skill. At most one hand or
	    	// dragon shot is alive at a time, and hero type 2 uses the hand shot.
	    	if ( is_push_a && omega.Get() >= 20 ) {
	    		if ( infos.save.hero.type == 2 ) {
	    			if ( !obj_shot.IsShot(obj_shot.TYPE_SHOT_HAND) ) {
	    				if ( hero.mode == obj_unit.MODE_UNIT_HIT_1 || hero.mode == obj_unit.MODE_UNIT_HIT_2 ) hero.SetMode(obj_unit.MODE_UNIT_STAND);
	    				omega.Calc(-20);
	    				Play(30);
		    			data_obj_shot tmp = obj_shot.GetShot(hero, obj_shot.TYPE_SHOT_HAND, hero.x, hero.y + 1);
		    			// Integer damage: AP 150 with skill damage 120 gives 150 * 120 / 100 =
		    			// 180.
		    			tmp.value = hero.GetAp() * infos.save.hero.GetSkillDmg() / 100;
		    			obj_shot.Put();
	    			}
	    		} else {
	    			if ( !obj_shot.IsShot(obj_shot.TYPE_SHOT_DRAGON) ) {
	    				if ( hero.mode == obj_unit.MODE_UNIT_HIT_1 || hero.mode == obj_unit.MODE_UNIT_HIT_2 ) hero.SetMode(obj_unit.MODE_UNIT_STAND);
	    				omega.Calc(-20);
	    				Play(30);
		    			data_obj_shot tmp = obj_shot.GetShot(hero, obj_shot.TYPE_SHOT_DRAGON, hero.x, hero.y + 1);
		    			// The shot starts 250 pixels to the right of the hero when dir is false,
		    			// or to the left when dir is true.
		    			if ( !hero.dir ) tmp.x += 250;
		    			else tmp.x -= 250;
		    			tmp.value = hero.GetAp() * infos.save.hero.GetSkillDmg() / 100;
		    			obj_shot.Put();
	    			}
	    		}
	    	}
	    	
	    	if ( infos.save.hero.num_drug.Get() > 0 ) {
	    		if ( t_util.IsClick(Var.screen_width - 800, Var.screen_height - 157 - 8, 173, 165) ) {
	    			infos.save.hero.num_drug.Calc(-1);
	    			hero.stat.hp.Set(hero.stat.mhp.Get());
	    			obj_effect.Get(hero, obj_effect.TYPE_EFFECT_HEAL);
	    			obj_effect.Put();
	    			Play(7);
	    		}
	    	}
	    	
	    	if ( tuna.Get() > 0 ) {
	    		if ( t_util.IsClick(Var.screen_width - 610, Var.screen_height - 157, 243, 157) ) {
	    			Play(29);
	    			tuna.Calc(-1);
	    			// Starts at the hero's x on the bottom screen edge. Its damage scales like the
	    			// skill's, using tuna damage instead.
	    			data_obj_shot tmp = obj_shot.GetShot(hero, obj_shot.TYPE_SHOT_TUNA, hero.x, Var.screen_height );
	    			tmp.value = hero.GetAp() * infos.save.hero.GetTunaDmg() / 100;
	    			obj_shot.Put();
	    		}
	    	}
		}
    	
    	// Computed before the hero and enemy updates, so both see this frame's value.
    	is_strong_buf = false;
    	for ( i = 0; i < enemys.length; i++ ) {
    		if ( enemys[i].is_live ) {
    	    	if ( enemys[i].type == 15 && enemys[i].mode != obj_unit.MODE_UNIT_DIE ) is_strong_buf = true;
    		}
    	}
    	
    	hero.Process(addtime);

    	for ( i = 0; i < enemys.length; i++ ) 
    		if ( enemys[i].is_live ) enemys[i].Ai(addtime);
    	
    	
    	if ( is_elephant ) {
    		if ( unit_elephant.is_live && unit_elephant.mode != obj_unit.MODE_UNIT_DIE ) {
    			time_elephant += addtime;
    			// Example with addtime 16: the quotient changes at 512, 1008 and so on, giving 39
    			// shots before 20000 ends the barrage. Only one shot fires per frame.
    			if ( time_elephant >= 20000 ) is_elephant = false;
    			else {
    				if ( time_elephant / 500 != pnt_elephant ) {
    					pnt_elephant = time_elephant / 500;
    	    			// With camera_x = hero.x − width / 2, this x lies 100 pixels past the
    	    			// right screen edge.
    	    			data_obj_shot tmp = obj_shot.GetShot(unit_elephant, obj_shot.TYPE_SHOT_ELEPHANT, hero.x + Var.screen_width / 2.0f + 100, t_util.rand(Var.screen_height - LIMIT_Y2 - LIMIT_Y) + LIMIT_Y);
    	    			tmp.dir = true;
    	    			tmp.value = unit_elephant.GetAp();
    	    			obj_shot.Put();
    				}
    			}
    		} else {
    			is_elephant = false;
    		}
    	}
    	
    	obj_effect.Process(addtime);
    	obj_shot.Process(addtime);
    }
    
    public static void Draw() {
    	// The background uses the camera_x from the previous Draw, because the camera is
    	// recomputed only afterwards.
    	if ( mod_game.is_effect ) mod_game.DrawEffect();
    	else obj_back.Draw(camera_x);
    	
    	camera_x = hero.x - Var.screen_width / 2.0f;
    	camera_y = 0;
    	
    	boolean is_dark = false;
    	int i;
    	for ( i = 0; i < obj_shot.data.length; i++ ) {
    		if ( obj_shot.data[i].is_process ) {
    			switch ( obj_shot.data[i].type ) {
    			case obj_shot.TYPE_SHOT_DRAGON :
    			case obj_shot.TYPE_SHOT_HAND :
    			case obj_shot.TYPE_SHOT_TUNA : is_dark = true; break;
    			}
    		}
    	}
    	
    	if ( is_dark ) t_util.PopupDark();
    	
    	obj_effect.DrawBefore();

    	
		sorter.Reset();
		int point_sort = 0;

		if ( hero.is_live ) {
			sort_data[point_sort][0] = 0;
			sort_data[point_sort][1] = 0;
			sorter.Push(point_sort++, hero.y);
			// Shadows are drawn while entries are pushed, so every shadow lies beneath all bodies
			// drawn in the sorted pass.
			hero.DrawShadow(camera_x, camera_y);
		}

		for ( i = 0; i < enemys.length; i++ ) {
			if ( enemys[i].is_live ) {
				sort_data[point_sort][0] = 1;
				sort_data[point_sort][1] = i;
				sorter.Push(point_sort++, enemys[i].y);
				enemys[i].DrawShadow(camera_x, camera_y);
			}
		}
		
		for ( i = 0; i < obj_shot.data.length; i++ ) {
			if ( obj_shot.data[i].is_process ) {
				sort_data[point_sort][0] = 2;
				sort_data[point_sort][1] = i;
				// The extra 10000 places tuna shots at the high end of the sort keys, apart from
				// anything at an ordinary y.
				if ( obj_shot.data[i].type == obj_shot.TYPE_SHOT_TUNA ) sorter.Push(point_sort++, 10000 + obj_shot.data[i].y);
				else sorter.Push(point_sort++, obj_shot.data[i].y);
			}
		}
		
		while ( true ) {
			int item = sorter.Pop();
			// Pop returns SEARCH_NONE once every pushed entry has been drawn.
			if ( item == t_sort.SEARCH_NONE ) break; 
			int item_detail = sort_data[item][1];
			switch ( sort_data[item][0] ) {
			case 0 : hero.Draw(camera_x, camera_y); break;
			case 1 : enemys[item_detail].Draw(camera_x, camera_y); break;
			case 2 : obj_shot.Draw(camera_x, camera_y, item_detail); break;
			}
		}
		
		// Drawn after the sorted pass, so these overlay all units and shots.
		obj_hit_num.Draw(camera_x, camera_y);

		obj_ui.Draw();
    }
	
}
