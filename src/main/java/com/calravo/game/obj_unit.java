/*
 * Models one combat unit: its position, facing, stats and a two-level state machine in which mode
 * picks stand, move, hit, die or action, and mode2 picks the stage of an attack chain or skill.
 * Each tick, AI-driven units call Ai, which turns the current AI state into virtual key presses or
 * actions and then calls Process; other callers set push_keys and call Process directly. Process
 * advances animation frames by elapsed milliseconds, moves the unit and hands action frames to
 * ProcessAction. Every frame change goes through SetPoint, which looks up per-frame crash data and
 * deals damage or spawns shots on that frame. Hit applies incoming damage, feeds the shared omega
 * and tuna gauges and picks a hit or die reaction, and Draw renders the current frame with its
 * overlays. Init must run after construction and before the other methods, because it sets tex and
 * info.
 */
package com.calravo.game;

import com.obnerio.omegaapocalypse.Var;
import com.obnerio.omegaapocalypse.snd;
import com.calravo.game_info.info_unit;
import com.calravo.game_info.info_unit_stat;
import com.calravo.module.t2d;
import com.calravo.module.t_tex;
import com.calravo.module.t_util;

public class obj_unit {
	/**
	 * AI states. NO_CONTROL is set whenever a hit or die mode takes over, and Ai leaves it only
	 * once the unit is back in stand.
	 */
	static final int TYPE_AI_STAND = 0;
	static final int TYPE_AI_MOVE = 1;
	static final int TYPE_AI_ATTACK = 2;
	static final int TYPE_AI_SKILL = 3;
	static final int TYPE_AI_NO_CONTROL = 4;

	static final int TYPE_NEXT_ATTACK = 0;
	static final int TYPE_NEXT_SKILL_1 = 1;

	/**
	 * Animation row indices into info.frames, frame_times, num_frames and crash_info. Each strike
	 * row ATK_n is followed by its ATKA_n row, and skill rows start at 11, so skill type_action 3
	 * maps to row 11 and 4 to row 12.
	 */
	static final int TYPE_ACT_UNIT_STAND = 0;
	static final int TYPE_ACT_UNIT_MOVE = 1;
	static final int TYPE_ACT_UNIT_HIT_1 = 2;
	static final int TYPE_ACT_UNIT_HIT_2 = 3;
	static final int TYPE_ACT_UNIT_DIE = 4;
	static final int TYPE_ACT_UNIT_ATK_1 = 5;
	static final int TYPE_ACT_UNIT_ATKA_1 = 6;
	static final int TYPE_ACT_UNIT_ATK_2 = 7;
	static final int TYPE_ACT_UNIT_ATKA_2 = 8;
	static final int TYPE_ACT_UNIT_ATK_3 = 9;
	static final int TYPE_ACT_UNIT_ATKA_3 = 10;
	static final int TYPE_ACT_UNIT_SKILL_1 = 11;

	/**
	 * Values of type_action. 0 to 2 run the attack chain and 3 and above run a skill; several unit
	 * types also use a literal 4 as a second skill.
	 */
	static final int TYPE_ACTION_ATTACK_1 = 0;
	static final int TYPE_ACTION_ATTACK_2 = 1;
	static final int TYPE_ACTION_ATTACK_3 = 2;
	static final int TYPE_ACTION_ATTACK_SKILL_1 = 3;

	static final int MODE_UNIT_STAND = 0;
	static final int MODE_UNIT_MOVE = 1;
	static final int MODE_UNIT_HIT_1 = 2;
	static final int MODE_UNIT_HIT_2 = 3;
	static final int MODE_UNIT_DIE = 4;
	static final int MODE_UNIT_ACTION = 5;

	/**
	 * Stages within MODE_UNIT_ACTION. Finishing stage n always moves to stage n+1, so a full chain
	 * runs 0,1,2,3,4,5. Even stages are strikes and odd stages are the ATTACKS stages that follow
	 * them.
	 */
	static final int MODE_UNITA_ATTACK_1 = 0;
	static final int MODE_UNITA_ATTACK_2 = 2;
	static final int MODE_UNITA_ATTACK_3 = 4;
	static final int MODE_UNITA_ATTACKS_1 = 1;
	static final int MODE_UNITA_ATTACKS_2 = 3;
	static final int MODE_UNITA_ATTACKS_3 = 5;
	static final int MODE_UNITA_SKILL = 6;

	/**
	 * Cleared once the death fade ends or a type 4 unit finishes its second skill.
	 */
	boolean is_live = false;

	t_tex tex;
	info_unit info;
	int type;
	/**
	 * Team index. Units of the same force never hit each other, force 1 gets the strong buff,
	 * force 10 never deals damage and only stands, and NextAi never aims force 0 at the hero.
	 */
	int idx_unit;
	int idx_force;

	/**
	 * Milliseconds accumulated toward the current frame's duration; SetMode and SetMode2 reset it.
	 */
	int time_frame;

	info_unit_stat stat;

	/**
	 * Only allocates the key array and stats; Init supplies texture, info and position. From
	 * Process, key 0 moves toward smaller x, 1 toward larger x, 2 toward smaller y and 3 toward
	 * larger y.
	 */
	public obj_unit(int ind, int force) {
		idx_unit = ind;
		idx_force = force;
		push_keys = new boolean[4];
		stat = new info_unit_stat();
	}

	/**
	 * Drops every reference, so the unit cannot be used again after this call.
	 */
	public void Close() {
		push_keys = null;
		tex = null;
		info = null;
		if (stat != null)
			stat.Close();
		stat = null;
	}

	/**
	 * Resets per-life state and loads the texture and info for the unit type from g_res. stat is
	 * left as it is. The unit starts in stand, and NextAi then chooses its first AI state.
	 */
	public void Init(int type_unit, float xx, float yy, boolean direct) {
		is_live = true;
		type = type_unit;
		tex = g_res.units[type_unit];
		info = g_res.unit_infos[type_unit];
		x = xx;
		y = yy;
		dir = direct;
		time_force = 0;
		time_skill = 0;
		is_red = false;
		is_gage = false;
		time_gage = 0;
		InitProcess();
		SetMode(MODE_UNIT_STAND);
		NextAi();
	}

	/**
	 * When dir is false, crash-box x offsets are added to x; when true they are negated, which
	 * mirrors the boxes. Key 0 sets dir true and key 1 sets it false.
	 */
	boolean dir;
	float x;
	float y;
	/**
	 * Destination for AI_MOVE, landing point for the type 12 skill and spawn point for the type 11
	 * shot.
	 */
	float target_x;
	float target_y;
	float force_x;
	float force_y;
	int mode;
	int mode2;
	/**
	 * Advanced inside Draw; a hit shows the red flash for 60 ms.
	 */
	int time_red;
	boolean is_red;
	boolean is_gage;

	/**
	 * Milliseconds the health gauge has been shown after an omega hit; Process hides it at 1000.
	 */
	int time_gage;

	/**
	 * Ai sets is_ai on each tick, after InitProcess has cleared it, so a unit driven only through
	 * Process keeps the player chain rules in ProcessAction.
	 */
	boolean is_ai;
	boolean[] push_keys;
	int ai;
	int time_ai;
	int time_act;
	int time_force;
	/**
	 * Cooldown clock for attacks and skills. Ai advances it, and it restarts at each return to AI
	 * stand and when a type 14 unit uses its skill.
	 */
	int time_skill;

	/**
	 * Runs at the start of each Ai tick so that only this tick's decisions press keys.
	 */
	void InitProcess() {
		is_ai = false;
		for (int i = 0; i < 4; i++)
			push_keys[i] = false;
	}

	/**
	 * key must be 0 to 3; any other value throws an array index exception.
	 */
	void PushKey(int key) {
		push_keys[key] = true;
	}

	/**
	 * Enters an AI state and starts its mode. For SKILL, PossibleSkill has already set
	 * type_action, and SetMode enters action first, so the following Action call finds the unit in
	 * action mode and only records next_action.
	 */
	public void SetAi(int a) {
		ai = a;
		time_ai = 0;
		switch (ai) {
		case TYPE_AI_STAND:
			// Restarting the cooldown here makes every attack or skill wait again after the unit
			// goes back to stand.
			time_skill = 0;
			SetMode(MODE_UNIT_STAND);
			break;
		case TYPE_AI_MOVE:
			SetMode(MODE_UNIT_MOVE);
			break;
		case TYPE_AI_ATTACK:
			Action(TYPE_ACTION_ATTACK_1);
			break;
		case TYPE_AI_SKILL:
			SetMode(MODE_UNIT_ACTION);
			Action(type_action);
			break;
		}
	}

	/**
	 * Resets frame timing and runs SetPoint(0), so frame 0 of the new animation can fire a crash
	 * box. Switching to hit or die calls SetAi(NO_CONTROL), which has no case there, so the call
	 * does not recurse.
	 */
	public void SetMode(int m) {
		mode = m;
		time_frame = 0;
		time_act = 0;
		SetPoint(0);
		if (mode == MODE_UNIT_ACTION) {
			// Every attack type_action starts at the first strike; type_action then caps how far
			// the player chain may go in ProcessAction.
			if (type_action <= TYPE_ACTION_ATTACK_3)
				mode2 = MODE_UNITA_ATTACK_1;
			else
				mode2 = MODE_UNITA_SKILL;

			if (type == 12)
				combat.Play(4);
		}
		switch (mode) {
		case MODE_UNIT_HIT_1:
		case MODE_UNIT_HIT_2:
		case MODE_UNIT_DIE:
			SetAi(TYPE_AI_NO_CONTROL);
			break;
		}
	}

	/**
	 * Always returns true. Damage is ap minus dp with a minimum of 1: ap 10 and dp 4 give 6, and
	 * ap 3 and dp 5 give 1. The number popup appears 240 px above the unit, and mod_game.Hit is
	 * told only when a unit of type 0 to 2 is hit.
	 */
	public boolean Hit(int ap, boolean is_omega) {
		switch (type) {
		case 0:
		case 2:
		case 3:
		case 6:
		case 9:
		case 13:
		case 15:
			combat.Play(8);
			break;
		case 1:
		case 5:
			combat.Play(9);
			break;
		case 4:
			combat.Play(10);
			break;
		case 7:
		case 10:
		case 14:
			combat.Play(16);
			break;
		case 8:
			combat.Play(15);
			break;
		case 11:
			combat.Play(12);
			break;
		case 12:
			combat.Play(11);
			break;
		}
		is_red = true;
		time_red = 0;
		// Each omega hit on a unit above type 2 adds 3 to omega. Going above 100 converts the
		// gauge into one tuna while tuna is below 3, otherwise it holds at 100. For example, omega
		// 99 and tuna 1 become omega 102, then tuna 2 and omega 0.
		if (is_omega == true && type > 2) {
			is_gage = true;
			time_gage = 0;
			combat.omega.Calc(3);
			if (combat.omega.Get() > 100) {
				if (combat.tuna.Get() < 3) {
					combat.tuna.Calc(1);
					combat.omega.Set(0);
				} else
					combat.omega.Set(100);
			}
		}
		int dmg = ap - stat.dp.Get();
		if (dmg <= 0)
			dmg = 1;
		stat.hp.CalcUnder(-dmg, 0);
		obj_hit_num.Put(x, y - 240, -dmg);
		if (type <= 2) {
			mod_game.Hit();
		}
		if (stat.hp.Get() <= 0)
			Die();
		else {
			// The unit flinches only when the roll exceeds hit_skip, so a higher hit_skip skips
			// more reactions. A unit already flinching switches to the other hit mode so the
			// animation restarts; otherwise rand(2) picks HIT_1 or HIT_2.
			int tmp = t_util.rand(100);
			if (tmp > stat.hit_skip.Get()) {
				if (mode == MODE_UNIT_HIT_1)
					SetMode(MODE_UNIT_HIT_2);
				else if (mode == MODE_UNIT_HIT_2)
					SetMode(MODE_UNIT_HIT_1);
				else
					SetMode(t_util.rand(2) + MODE_UNIT_HIT_1);
			}
		}
		return true;
	}

	/**
	 * Tests the attack box against this unit's body, then applies the damage only when they
	 * overlap.
	 */
	public boolean Hit(float xx, float yy, float xx2, float yy2, int force,
			int ap, boolean is_omega) {
		if (CheckHit(xx, yy, xx2, yy2, force) == false)
			return false;
		return Hit(ap, is_omega);
	}

	/**
	 * Box 0 is the body box. Same-force and dying units never register a hit. Example: with x 500,
	 * box {-40,-200,40,0} and dir false, the x edges are 460 and 540; with dir true they become
	 * 540 and 460.
	 */
	public boolean CheckHit(float xx, float yy, float xx2, float yy2, int force) {
		if (idx_force == force)
			return false;
		if (mode == MODE_UNIT_DIE)
			return false;
		float xxx, xxx2, yyy, yyy2;
		if (dir == false) {
			xxx = x + info.crashs[0][0]; // left up
			xxx2 = x + info.crashs[0][2]; // right down
		} else {
			xxx = x - info.crashs[0][0]; // left up
			xxx2 = x - info.crashs[0][2]; // right down
		}
		yyy = y + info.crashs[0][1]; // left up
		yyy2 = y + info.crashs[0][3]; // right down
		return t_util.CrashTwoBox(xx, yy, xx2, yy2, xxx, yyy, xxx2, yyy2);
	}

	/**
	 * Only starts the death animation; Process clears is_live after the fade.
	 */
	public void Die() {
		if (type == 4)
			combat.Play(14);
		else
			combat.Play(1);
		time_die = 0;
		SetMode(MODE_UNIT_DIE);
	}

	/**
	 * Milliseconds spent on the last death frame; Draw uses it to fade alpha.
	 */
	int time_die;
	int type_action;

	/**
	 * From stand or move, tt starts a new action. During an action, skill requests are queued as
	 * they are and any attack request is queued as ATTACK_1, which means continue the chain. In
	 * hit or die modes the request is dropped, because next_action is cleared first.
	 */
	void Action(int tt) {
		next_action = -1;
		switch (mode) {
		case MODE_UNIT_STAND:
		case MODE_UNIT_MOVE:
			type_action = tt;
			SetMode(MODE_UNIT_ACTION);
			break;
		case MODE_UNIT_ACTION:
			if (tt >= TYPE_ACTION_ATTACK_SKILL_1) {
				next_action = tt;
			} else {
				next_action = TYPE_ACTION_ATTACK_1;
			}
			break;
		}
	}

	/**
	 * Strike stages clear the queue, so each further strike must be requested again during the
	 * stage before it. SetPoint(0) comes last so frame 0 of the new stage sees the new mode2.
	 */
	void SetMode2(int m) {
		mode2 = m;
		time_frame = 0;
		time_act = 0;
		switch (mode2) {
		case MODE_UNITA_ATTACK_1:
		case MODE_UNITA_ATTACK_2:
		case MODE_UNITA_ATTACK_3:
			next_action = -1;
			break;
		}
		SetPoint(0);
	}

	/**
	 * Base attack from stats, doubled for force 1 while combat.is_strong_buf is set, so 25 becomes
	 * 50.
	 */
	int GetAp() {
		int ret = stat.ap.Get();
		if (idx_force == 1 && combat.is_strong_buf)
			ret *= 2;
		return ret;
	}

	/**
	 * Every frame change goes through SetPoint, so each crash box listed in crash_info fires
	 * exactly once, on its frame, even when several frames pass in one tick.
	 */
	void SetPoint(int p) {
		point = p;
		if (idx_force == 10)
			return;
		if (mode == MODE_UNIT_ACTION) {
			int idx = IsCrashBox();
			if (idx != -1) {
				float x1, x2;
				if (dir == false) {
					x1 = x + info.crashs[idx][0]; // left up
					x2 = x + info.crashs[idx][2]; // right down
				} else {
					x1 = x - info.crashs[idx][0]; // left up
					x2 = x - info.crashs[idx][2]; // right down
				}
				float y1 = y + info.crashs[idx][1]; // left up
				float y2 = y + info.crashs[idx][3]; // right down
				int ap = GetAp();
				// The type 4 second skill deals triple damage.
				if (type == 4 && type_action == 4)
					ap *= 3;

				// Ranged cases spawn a shot at y+1 that carries ap as its value instead of hitting
				// at once. The type 11 shot goes to the target stored by PossibleSkill and carries
				// double ap.
				if (type == 8 && type_action == 4) {
					combat.Play(2);
					data_obj_shot tmp = obj_shot.GetShot(this, obj_shot.TYPE_SHOT_TUTLE_SHOT, x, y + 1);
					tmp.value = ap;
					obj_shot.Put();
				} else if (type == 11 && type_action == 4) {
					combat.Play(12);
					data_obj_shot tmp = obj_shot.GetShot(this, obj_shot.TYPE_SHOT_BABY, target_x, target_y + 1);
					tmp.value = ap * 2;
					obj_shot.Put();
				} else if (type == 6) {
					data_obj_shot tmp = null;
					switch (mode2) {
					case MODE_UNITA_ATTACK_1:
						tmp = obj_shot.GetShot(this, obj_shot.TYPE_SHOT_ULTRA_1, x, y + 1);
						break;
					case MODE_UNITA_ATTACK_2:
						tmp = obj_shot.GetShot(this, obj_shot.TYPE_SHOT_ULTRA_2, x, y + 1);
						break;
					case MODE_UNITA_ATTACK_3:
						tmp = obj_shot.GetShot(this, obj_shot.TYPE_SHOT_ULTRA_3, x, y + 1);
						break;
					}
					tmp.value = ap;
					obj_shot.Put();
					combat.Play(t_util.rand(2) + 23);
				} else if (type == 2 && type_action == TYPE_ACTION_ATTACK_SKILL_1) {
					// Picks one of two shot types at random and moves it 100 px toward the facing
					// side.
					data_obj_shot tmp = obj_shot.GetShot(this, t_util.rand(2) + obj_shot.TYPE_SHOT_SUPER_1, x, y + 1);
					if (dir == false)
						tmp.x += 100;
					else
						tmp.x -= 100;
					tmp.value = ap;
					obj_shot.Put();
					combat.Play(t_util.rand(2) + 23);
				} else {
					// Melee case: combat.Hit receives the attack box with omega enabled, and the
					// hit sound plays only when it returns true.
					if (combat.Hit(x1, y1, x2, y2, idx_force, ap, true)) {
						switch (type) {
						case 0:
						case 1:
						case 3:
						case 5:
							combat.Play(t_util.rand(4) + 17);
							break;
						// A type 8 skill plays sound 26, then falls through and also plays 25.
						case 8:
							if (type_action == TYPE_ACTION_ATTACK_SKILL_1) {
								combat.Play(26);
							}
							// fall through
						case 7:
							if (type_action == TYPE_ACTION_ATTACK_SKILL_1) {
								combat.Play(25);
							} else {
								combat.Play(21);
							}
							break;
						case 9:
						case 12:
							combat.Play(3);
							break;
						case 10:
							combat.Play(6);
							break;
						case 4:
							if (type_action == TYPE_ACTION_ATTACK_SKILL_1) {
								combat.Play(2);
							} else {
								combat.Play(14);
							}
							break;
						case 13:
							combat.Play(13);
							break;
						}
					}
					// The type 5 second strike also spawns a star shot 100 px ahead, whether or
					// not the melee hit landed.
					if (mode2 == MODE_UNITA_ATTACK_2 && type == 5) {
						data_obj_shot tmp = obj_shot.GetShot(this, obj_shot.TYPE_SHOT_GIRL_STAR, x, y + 1);
						if (dir == false)
							tmp.x += 100;
						else
							tmp.x -= 100;
						tmp.value = ap;
						obj_shot.Put();
						combat.Play(t_util.rand(2) + 23);
					}
				}
			}
		}
	}

	/**
	 * Scans the first 10 crash_info rows, each {animation row, frame, crash box index}. Rows with
	 * box index 0 are skipped, since box 0 is the body. Example: row {5,3,1} means frame 3 of
	 * ATK_1 uses box 1. Returns -1 when no row matches.
	 */
	int IsCrashBox() {
		int draw_idx = GetDrawActionIdx();
		if (draw_idx == -1)
			return -1;
		for (int i = 0; i < 10; i++) {
			if (info.crash_info[i][2] == 0)
				continue;
			if (draw_idx == info.crash_info[i][0] && point == info.crash_info[i][1]) {
				return info.crash_info[i][2];
			}
		}
		return -1;
	}

	int point;

	/**
	 * Action frames scale with speed_attack as a percentage: a 100 ms frame lasts 80 ms at 125 and
	 * 200 ms at 50. Frames in other modes keep their listed time.
	 */
	int GetFrameTime(int draw_idx) {
		float ret = info.frame_times[draw_idx][point];
		if (mode == MODE_UNIT_ACTION) {
			ret = 100 * ret / stat.speed_attack.Get();
		}
		return (int) ret;
	}

	/**
	 * Completing a strike stage always moves to its following stage; only the ATTACKS stages
	 * decide whether the chain continues, the skill is replaced or the unit stands.
	 */
	void ProcessAction(int addtime) {
		int draw_idx = GetDrawActionIdx();
		switch (mode2) {
		case MODE_UNITA_ATTACK_1:
			time_frame += addtime;
			// The loop lets a long tick pass several frames, each through SetPoint, so no damage
			// frame is skipped.
			while (time_frame >= GetFrameTime(draw_idx)) {
				time_frame -= GetFrameTime(draw_idx);
				if (point + 1 >= info.num_frames[draw_idx]) {
					SetMode2(MODE_UNITA_ATTACK_1 + 1);
				} else
					SetPoint(point + 1);
			}
			break;
		case MODE_UNITA_ATTACK_2:
			time_frame += addtime;
			while (time_frame >= GetFrameTime(draw_idx)) {
				time_frame -= GetFrameTime(draw_idx);
				if (point + 1 >= info.num_frames[draw_idx]) {
					SetMode2(MODE_UNITA_ATTACK_2 + 1);
				} else
					SetPoint(point + 1);
			}
			break;
		case MODE_UNITA_ATTACK_3:
			time_frame += addtime;
			while (time_frame >= GetFrameTime(draw_idx)) {
				time_frame -= GetFrameTime(draw_idx);
				if (point + 1 >= info.num_frames[draw_idx]) {
					SetMode2(MODE_UNITA_ATTACK_3 + 1);
				} else
					SetPoint(point + 1);
			}
			break;
		// Last stage of the chain. The AI returns to AI stand; the player either stands or, with a
		// queued skill, stands and then starts that skill through Action.
		case MODE_UNITA_ATTACKS_3:
			time_frame += addtime;
			while (time_frame >= GetFrameTime(draw_idx)) {
				time_frame -= GetFrameTime(draw_idx);
				if (point + 1 >= info.num_frames[draw_idx]) {
					if (is_ai) {
						SetAi(TYPE_AI_STAND);
					} else {
						if (next_action == -1)
							SetMode(MODE_UNIT_STAND);
						else if (next_action != TYPE_ACTION_ATTACK_1) {
							// Action starts a queued skill only from stand
							SetMode(MODE_UNIT_STAND);
							Action(next_action);
						}
						else
							SetMode(MODE_UNIT_STAND);
					}
				} else
					SetPoint(point + 1);
			}
			break;
		case MODE_UNITA_SKILL:
			time_frame += addtime;
			// Type 14 loops its skill animation until time_skill, which Ai advances, reaches 5000
			// ms, then returns to stand and calls combat.Elephant.
			if (type == 14) {
				if (time_skill >= 5000) {
					SetMode(MODE_UNIT_STAND);
					combat.Elephant(this);
					break;
				}
			}
			while (time_frame >= GetFrameTime(draw_idx)) {
				time_frame -= GetFrameTime(draw_idx);
				if (point + 1 >= info.num_frames[draw_idx]) {
					// Type 14 loops its skill until the time limit. The type 4 second skill
					// removes the unit and counts a kill; other skills end in stand.
					if (type == 14)
						point = 0;
					else if (type == 4 && type_action == 4) {
						snd.Play(14);
						mod_game.num_kill++;
						is_live = false;
					} else {
						SetMode(MODE_UNIT_STAND);
					}
				} else {
					SetPoint(point + 1);
					// Type 12 moves to its target on frame 2 of its skill.
					if (type == 12 && point == 2) {
						x = target_x;
						y = target_y;
					}
				}
			}
			break;
		case MODE_UNITA_ATTACKS_1:
			time_frame += addtime;
			while (time_frame >= GetFrameTime(draw_idx)) {
				time_frame -= GetFrameTime(draw_idx);
				if (point + 1 >= info.num_frames[draw_idx]) {
					if (is_ai) {
						// The AI chains to the second strike only if the unit has more than one
						// attack. The player chains when ATTACK_1 is queued and type_action is
						// above ATTACK_1.
						if (GetNumAttack() > 1)
							SetMode2(MODE_UNITA_ATTACKS_1 + 1);
						else
							SetMode(MODE_UNIT_STAND);
					} else {
						if (next_action == -1)
							SetMode(MODE_UNIT_STAND);
						else if (next_action != TYPE_ACTION_ATTACK_1) {
							// Action starts a queued skill only from stand
							SetMode(MODE_UNIT_STAND);
							Action(next_action);
						}
						else {
							// A chain started with type_action 0 ends after one strike, even when
							// ATTACK_1 is queued.
							if (type_action > TYPE_ACTION_ATTACK_1)
								SetMode2(MODE_UNITA_ATTACKS_1 + 1);
							else
								SetMode(MODE_UNIT_STAND);
						}
					}
				} else
					SetPoint(point + 1);
			}
			break;
		case MODE_UNITA_ATTACKS_2:
			time_frame += addtime;
			while (time_frame >= GetFrameTime(draw_idx)) {
				time_frame -= GetFrameTime(draw_idx);
				if (point + 1 >= info.num_frames[draw_idx]) {
					if (is_ai) {
						if (GetNumAttack() > 2)
							SetMode2(MODE_UNITA_ATTACKS_2 + 1);
						else
							SetMode(MODE_UNIT_STAND);
					} else {
						if (next_action == -1)
							SetMode(MODE_UNIT_STAND);
						else if (next_action != TYPE_ACTION_ATTACK_1) {
							// Action starts a queued skill only from stand
							SetMode(MODE_UNIT_STAND);
							Action(next_action);
						}
						else {
							if (type_action > TYPE_ACTION_ATTACK_2)
								SetMode2(MODE_UNITA_ATTACKS_2 + 1);
							else
								SetMode(MODE_UNIT_STAND);
						}
					}
				} else
					SetPoint(point + 1);
			}
			break;
		}
	}

	/**
	 * Returns the last btn_info value between 1 and 3, or -1 if there is none; {0,2,5} gives 2.
	 */
	public int GetNumAttack() {
		int ret = -1;
		for (int i = 0; i < info.btn_info.length; i++) {
			if (info.btn_info[i] >= 1 && info.btn_info[i] <= 3)
				ret = info.btn_info[i];
		}
		return ret;
	}

	/**
	 * Places crash box idx in world space, mirrored by dir as in CheckHit, and asks combat whether
	 * it reaches any unit of another force.
	 */
	public boolean CheckCrash(int idx) {
		float x1, x2;
		if (dir == false) {
			x1 = x + info.crashs[idx][0]; // left up
			x2 = x + info.crashs[idx][2]; // right down
		} else {
			x1 = x - info.crashs[idx][0]; // left up
			x2 = x - info.crashs[idx][2]; // right down
		}
		float y1 = y + info.crashs[idx][1]; // left up
		float y2 = y + info.crashs[idx][3]; // right down

		return combat.CheckHit(x1, y1, x2, y2, idx_force);
	}

	int next_action;

	/**
	 * Cooldowns are 2000 ms for type 6 and 1000 ms for the others; type 15 never attacks. Reach is
	 * checked with the box of the first crash_info row for the ATK_1 animation, scanning all rows.
	 */
	public boolean PossibleAttack() {
		switch (type) {
		case 6:
			if (time_skill < 2000)
				return false;
			break;
		case 15:
			return false;
		default:
			if (time_skill < 1000)
				return false;
			break;
		}

		boolean is_attack = false;
		for (int i = 0; i < info.btn_info.length; i++) {
			if (info.btn_info[i] >= 1 && info.btn_info[i] <= 3)
				is_attack = true;
		}

		if (is_attack) {
			for (int i = 0; i < info.crash_info.length; i++) {
				if (info.crash_info[i][0] == TYPE_ACT_UNIT_ATK_1) {
					return CheckCrash(info.crash_info[i][2]);
				}
			}
		}

		return false;
	}

	/**
	 * The first switch gates each type by cooldown. The second switch checks reach, sets
	 * type_action and sometimes a target. Types missing from the second switch never use a skill.
	 */
	public boolean PossibleSkill() {
		boolean ret = false;
		switch (type) {
		case 7:
			if (time_skill < 1000)
				return ret;
			break;
		case 8:
			if (time_skill < 1000)
				return ret;
			break;
		case 9:
			if (time_skill < 1000)
				return ret;
			break;
		case 10:
			if (time_skill < 1000)
				return ret;
			break;
		case 11:
			// Between 1000 and 4000 ms, type 11 can use skill 3 if box 1 reaches; at exactly 1000
			// it cannot. From 4000 ms on, it tries the aimed skill 4 with box 2.
			if (time_skill < 4000) {
				if (time_skill > 1000 && CheckCrash(1)) {
					type_action = TYPE_ACTION_ATTACK_SKILL_1;
					ret = true;
				}
				return ret;
			}
			break;
		case 12:
			if (time_skill < 2000)
				return ret;
			break;
		case 13:
			if (time_skill < 1000)
				return ret;
			break;
		case 14:
			if (time_skill < 4000)
				return ret;
			break;
		case 15:
			return ret;
		}
		switch (type) {
		case 4:
			// Type 4 has no cooldown gate. Integer math: hp 29 of 100 gives 29 and uses skill 4
			// through box 2, while hp 3 of 10 gives 30 and uses skill 3 through box 1.
			if (stat.hp.Get() * 100 / stat.mhp.Get() < 30) {
				if (CheckCrash(2)) {
					type_action = 4;
					ret = true;
				}
				break;
			}
			if (CheckCrash(1)) {
				type_action = TYPE_ACTION_ATTACK_SKILL_1;
				ret = true;
			}
			break;
		case 7:
			if (CheckCrash(1)) {
				// Chooses skill 3 or 4 at random.
				type_action = t_util.rand(2) + TYPE_ACTION_ATTACK_SKILL_1;
				ret = true;
			}
			break;
		case 8:
			if (CheckCrash(2)) {
				type_action = 4;
				ret = true;
			} else if (CheckCrash(1)) {
				type_action = TYPE_ACTION_ATTACK_SKILL_1;
				ret = true;
			}
			break;
		case 9:
		case 10:
		case 13:
			if (CheckCrash(1)) {
				type_action = TYPE_ACTION_ATTACK_SKILL_1;
				ret = true;
			}
			break;
		case 11:
			if (CheckCrash(2)) {
				target_x = combat.hero.x;
				target_y = combat.hero.y;
				type_action = 4;
				ret = true;
			}
			break;
		case 12:
			// Lands 120 px to one side of the hero and faces toward the hero: on the left with dir
			// false, which adds offsets, or on the right with dir true.
			if (CheckCrash(2)) {
				if (t_util.rand(2) == 0) {
					target_x = combat.hero.x - 120;
					dir = false;
				} else {
					target_x = combat.hero.x + 120;
					dir = true;
				}
				target_y = combat.hero.y;
				type_action = TYPE_ACTION_ATTACK_SKILL_1;
				ret = true;
			}
			break;
		case 14:
			// Succeeds whenever the 4000 ms gate passes and restarts the cooldown. While
			// combat.is_elephant is set, the previous type_action is reused.
			if (combat.is_elephant == false)
				type_action = TYPE_ACTION_ATTACK_SKILL_1;
			time_skill = 0;
			ret = true;
			break;
		}
		return ret;
	}

	/**
	 * A roll of 0 to 29 stands. A roll of 30 to 59 moves to a random point within one screen width
	 * centred on the hero: with width 1280 and hero x 2000, x is 1360 plus the roll. A roll of 60
	 * to 99 heads for the hero; force 0 keeps its previous target.
	 */
	public void NextAi() {
		if (idx_force == 10) {
			SetAi(TYPE_AI_STAND);
			return;
		}
		int pos = 0;
		int next = t_util.rand(100);
		if (next < (pos += 30))
			SetAi(TYPE_AI_STAND);
		else if (next < (pos += 30)) {
			target_x = combat.hero.x - Var.screen_width / 2.0f + t_util.rand(Var.screen_width);
			// Keeps the target inside the same y band that Process clamps to.
			target_y = t_util.rand(Var.screen_height - combat.LIMIT_Y2 - combat.LIMIT_Y) + combat.LIMIT_Y;
			SetAi(TYPE_AI_MOVE);
		} else {
			if (idx_force != 0) {
				target_x = combat.hero.x;
				target_y = combat.hero.y;
			}
			SetAi(TYPE_AI_MOVE);
		}
	}

	/**
	 * Runs one AI tick and always finishes with Process. A stand state lasts 2000 ms unless an
	 * attack or skill becomes possible first.
	 */
	public void Ai(int addtime) {
		InitProcess();
		is_ai = true;
		time_skill += addtime;
		switch (ai) {
		case TYPE_AI_STAND:
			time_ai += addtime;
			if (time_ai >= 2000) {
				NextAi();
			} else {
				if (PossibleAttack()) {
					SetAi(TYPE_AI_ATTACK);
					break;
				}
				if (PossibleSkill()) {
					SetAi(TYPE_AI_SKILL);
					break;
				}
			}
			break;
		case TYPE_AI_MOVE:
			// A 2 px dead zone on truncated coordinates stops key pressing near the target. The 5
			// px arrival test is wider, so a unit that stopped inside the dead zone still counts
			// as arrived.
			if ((int) target_x > (int) x + 2)
				push_keys[1] = true;
			if ((int) target_x < (int) x - 2)
				push_keys[0] = true;
			if ((int) target_y > (int) y + 2)
				push_keys[3] = true;
			if ((int) target_y < (int) y - 2)
				push_keys[2] = true;

			if (t_util.Length(x, target_x) < 5 && t_util.Length(y, target_y) < 5) {
				NextAi();
			} else {
				if (PossibleAttack()) {
					SetAi(TYPE_AI_ATTACK);
					break;
				}
				if (PossibleSkill()) {
					SetAi(TYPE_AI_SKILL);
					break;
				}
			}
			break;
		case TYPE_AI_ATTACK:
			if (mode == MODE_UNIT_STAND)
				SetAi(TYPE_AI_STAND);
			break;
		case TYPE_AI_SKILL:
			if (mode == MODE_UNIT_STAND)
				SetAi(TYPE_AI_STAND);
			break;
		// Waits for a hit reaction to return to stand; a dying unit stays here.
		case TYPE_AI_NO_CONTROL:
			if (mode != MODE_UNIT_DIE)
				if (mode == MODE_UNIT_STAND)
					SetAi(TYPE_AI_STAND);
			break;
		}
		Process(addtime);
	}

	/**
	 * Shared by AI and player-driven units; push_keys must be set before the call. Outside action
	 * mode, frame times ignore speed_attack.
	 */
	public void Process(int addtime) {
		if (is_gage) {
			time_gage += addtime;
			if (time_gage >= 1000)
				is_gage = false;
		}
		if (push_keys[0])
			dir = true;
		if (push_keys[1])
			dir = false;
		int draw_idx = GetDrawActionIdx();
		switch (mode) {
		case MODE_UNIT_STAND:
			time_frame += addtime;
			while (time_frame >= info.frame_times[draw_idx][point]) {
				time_frame -= info.frame_times[draw_idx][point];
				if (point + 1 >= info.num_frames[draw_idx]) {
					SetPoint(0);
				} else
					SetPoint(point + 1);
			}

			if (push_keys[0] || push_keys[1] || push_keys[2] || push_keys[3]) {
				SetMode(MODE_UNIT_MOVE);
				break;
			}
			break;
		case MODE_UNIT_MOVE:
			time_frame += addtime;
			while (time_frame >= info.frame_times[draw_idx][point]) {
				time_frame -= info.frame_times[draw_idx][point];
				if (point + 1 >= info.num_frames[draw_idx]) {
					SetPoint(0);
				} else
					SetPoint(point + 1);
			}
			time_act += addtime;
			// Moves speed_move/100 px per 5 ms step on each pressed axis. At 300 that is 3 px per
			// step, or 600 px/s, and a diagonal moves the full amount on both axes.
			float mv_value = stat.speed_move.Get() / 100.0f;
			while (time_act >= 5) {
				time_act -= 5;
				if (push_keys[0])
					x -= mv_value;
				if (push_keys[1])
					x += mv_value;
				if (push_keys[2])
					y -= mv_value;
				if (push_keys[3])
					y += mv_value;
			}
			if (push_keys[0] == false && push_keys[1] == false && push_keys[2] == false && push_keys[3] == false) {
				SetMode(MODE_UNIT_STAND);
			}
			// Only y is clamped here; x is left unbounded.
			if (y < combat.LIMIT_Y)
				y = combat.LIMIT_Y;
			if (y > Var.screen_height - combat.LIMIT_Y2)
				y = Var.screen_height - combat.LIMIT_Y2;
			break;
		case MODE_UNIT_HIT_1:
			if (push_keys[0])
				dir = true;
			if (push_keys[1])
				dir = false;
			time_frame += addtime;
			while (time_frame >= info.frame_times[draw_idx][point]) {
				time_frame -= info.frame_times[draw_idx][point];
				if (point + 1 >= info.num_frames[draw_idx]) {
					SetMode(MODE_UNIT_STAND);
				} else
					SetPoint(point + 1);
			}
			break;
		case MODE_UNIT_HIT_2:
			if (push_keys[0])
				dir = true;
			if (push_keys[1])
				dir = false;
			time_frame += addtime;
			while (time_frame >= info.frame_times[draw_idx][point]) {
				time_frame -= info.frame_times[draw_idx][point];
				if (point + 1 >= info.num_frames[draw_idx]) {
					SetMode(MODE_UNIT_STAND);
				} else
					SetPoint(point + 1);
			}
			break;
		case MODE_UNIT_DIE:
			// Plays the death frames once, then holds the last frame for 1000 ms while Draw fades
			// it. After that, is_live is cleared, and units above type 2 count as kills.
			if (point == info.num_frames[draw_idx] - 1) {
				time_die += addtime;
				if (time_die >= 1000) {
					is_live = false;
					if (type > 2)
						mod_game.num_kill++;
				}
			} else {
				time_frame += addtime;
				while (time_frame >= info.frame_times[draw_idx][point]) {
					time_frame -= info.frame_times[draw_idx][point];
					if (point + 1 >= info.num_frames[draw_idx]) {
						SetPoint(info.num_frames[draw_idx] - 1);
					} else
						SetPoint(point + 1);
				}
			}
			break;
		case MODE_UNIT_ACTION:
			ProcessAction(addtime);
			break;
		}
	}

	/**
	 * Returns -1 when no row matches, and Draw then skips the unit. In the skill stage,
	 * type_action 3 gives row 11 and 4 gives row 12.
	 */
	public int GetDrawActionIdx() {
		int ret = -1;
		if (mode == MODE_UNIT_ACTION) {
			switch (mode2) {
			case MODE_UNITA_ATTACK_1:
				ret = TYPE_ACT_UNIT_ATK_1;
				break;
			case MODE_UNITA_ATTACK_2:
				ret = TYPE_ACT_UNIT_ATK_2;
				break;
			case MODE_UNITA_ATTACK_3:
				ret = TYPE_ACT_UNIT_ATK_3;
				break;
			case MODE_UNITA_ATTACKS_1:
				ret = TYPE_ACT_UNIT_ATKA_1;
				break;
			case MODE_UNITA_ATTACKS_2:
				ret = TYPE_ACT_UNIT_ATKA_2;
				break;
			case MODE_UNITA_ATTACKS_3:
				ret = TYPE_ACT_UNIT_ATKA_3;
				break;
			case MODE_UNITA_SKILL:
				ret = type_action + TYPE_ACT_UNIT_SKILL_1 - TYPE_ACTION_ATTACK_SKILL_1;
				break;
			}
		} else {
			switch (mode) {
			case MODE_UNIT_STAND:
				ret = TYPE_ACT_UNIT_STAND;
				break;
			case MODE_UNIT_MOVE:
				ret = TYPE_ACT_UNIT_MOVE;
				break;
			case MODE_UNIT_HIT_1:
				ret = TYPE_ACT_UNIT_HIT_1;
				break;
			case MODE_UNIT_HIT_2:
				ret = TYPE_ACT_UNIT_HIT_2;
				break;
			case MODE_UNIT_DIE:
				ret = TYPE_ACT_UNIT_DIE;
				break;
			}
		}
		return ret;
	}

	/**
	 * Fills crash box idx in the given colour, mirrored as in CheckHit, at world coordinates with
	 * no camera offset.
	 */
	public void DrawCrash(int idx, int r, int g, int b, int a) {
		float x1, x2;
		if (dir == false) {
			x1 = info.crashs[idx][0]; // left up
			x2 = info.crashs[idx][2]; // right down
		} else {
			x1 = -info.crashs[idx][0]; // left up
			x2 = -info.crashs[idx][2]; // right down
		}
		float y1 = info.crashs[idx][1]; // left up
		float y2 = info.crashs[idx][3]; // right down
		t2d.DrawBar(x + x1, y + y1, x + x2, y + y2, r, g, b, a);
	}

	/**
	 * Scales the shadow sprite from the body box: a box 128 wide and 64 tall gives a scale of 1.5
	 * on both axes.
	 */
	public void DrawShadow(float cx, float cy) {
		int idx = 0;
		float xl = t_util.Length(info.crashs[idx][0], info.crashs[idx][2]);
		float yl = t_util.Length(info.crashs[idx][1], info.crashs[idx][3]);
		g_res.shadow.RenderStart();
		g_res.shadow.AddLayerModifyScale(x - cx, y - cy, 0, 255, xl / 128.0f * 1.5f, yl / 64.0f * 1.5f, 0);
		g_res.shadow.Rendering();
	}

	/**
	 * The death fade runs alpha from 255 to 0 over 1000 ms; at time_die 500 it is 128. For the
	 * first 60 ms after a hit the frame is drawn in solid red. That timer advances only here, so
	 * the flash follows draw calls.
	 */
	public void Draw(float camera_x, float camera_y) {
		int draw_action_idx = GetDrawActionIdx();
		if (draw_action_idx != -1) {
			int alpha = 255;
			if (mode == MODE_UNIT_DIE) {
				alpha = 255 - time_die * 255 / 1000;
			}
			tex.RenderStart();
			tex.AddLayerScalePos(x - camera_x, y - camera_y, info.cx, info.cy, info.frames[draw_action_idx][point],
					alpha, dir, info.scale_body);
			if (is_red) {
				time_red += Var.addtime;
				if (time_red >= 60) {
					tex.Rendering();
					is_red = false;
				} else
					t2d.RenderingRealOneColor(tex.texture_id, 255, 0, 0, 255);
			} else
				tex.Rendering();
			tex.RenderStart();
			if (type == 14 && mode == MODE_UNIT_ACTION) {
				tex.AddLayer(x - camera_x - 64 / 2, y - camera_y - 350, 10);
				// countdown digit: remaining seconds, rounded up
				int tmp = 5000 - time_skill;
				// 3200 ms left gives 3 with a remainder, so the digit is 4; 3000 gives 3.
				int frm = tmp / 1000;
				if (tmp % 1000 > 0)
					frm++;
				tex.AddLayer(x - camera_x - 64 / 2 + 24, y - camera_y - 350 + 20, frm + 11);
			}
			tex.Rendering();
			if (is_gage) {
				float pos = y - camera_y - 200;
				switch (type) {
				case 7:
				case 13:
					pos -= 150;
					break;
				}
				g_res.tex.RenderStart();
				// The gauge is drawn higher for types 7 and 13 and is filled by hp out of mhp.
				g_res.tex.AddLayer(x - camera_x - 63, pos, 93);
				g_res.tex.AddLayerGraph(x - camera_x - 63 + 3, 3 + pos, 92, stat.hp.Get(), stat.mhp.Get());
				g_res.tex.Rendering();
			}

			if (idx_force == 1 && combat.is_strong_buf) {
				{
					float pos = y - camera_y - 250;
					switch (type) {
					case 7:
					case 13:
						pos -= 100;
						break;
					}
					g_res.tex.RenderStart();
					// Blinks the buff marker, 200 ms at scale 1.0 and then 200 ms at 0.7.
					if (Var.nowtime % 400 < 200)
						g_res.tex.AddLayerModify(x - camera_x + 0, pos, 89, 255, 1.0f, 0);
					else
						g_res.tex.AddLayerModify(x - camera_x + 0, pos, 89, 255, 0.7f, 0);
					g_res.tex.Rendering();
				}
			}

			obj_effect.Draw(this, x - camera_x, y - camera_y);
		}
	}

	/**
	 * Draws the current frame at a given screen position and facing, without fade, flash or
	 * overlays.
	 */
	public void DrawCuston(float xx, float yy, boolean dirr) {
		int draw_action_idx = GetDrawActionIdx();
		if (draw_action_idx != -1) {
			tex.RenderStart();
			tex.AddLayerScalePos(xx, yy, info.cx, info.cy, info.frames[draw_action_idx][point], 255, dirr,
					info.scale_body);
			tex.Rendering();
		}
	}
}
