/*
 * Holds a character's saved progress: type, difficulty, stage, stat points, eight upgrade levels
 * and a drug count. Apart from type and dificult, each value sits in a t_guard_int. PutBytes and
 * GetBytes store all of them as 13 consecutive 4-byte ints in one fixed order, and each returns
 * the next free position. Each Get* method turns a level into a stat using the balance.info row
 * for type. Each PossibleUp* method compares that stat with the row's limit, where -1 means no
 * cap.
 */
package com.calravo.game_info;

import com.calravo.balance.balance;
import com.calravo.module.t_byte;
import com.calravo.module.t_guard_int;

public class info_save_char {
	/**
	 * In NewGame, 0 gives 5 starting stat points and any other value gives 4.
	 */
	public int dificult;
	public t_guard_int stage;

	/**
	 * Row index into balance.info for every Get* and PossibleUp* method, so it must be a valid
	 * index before any of them is called.
	 */
	public int type;
	
	public t_guard_int stat_point;
	
	public t_guard_int lv_ap;
	public t_guard_int lv_dp;
	public t_guard_int lv_hp;
	public t_guard_int lv_hit_skip;
	public t_guard_int lv_skill_dmg;
	public t_guard_int lv_tuna_dmg;
	public t_guard_int lv_speed_move;
	public t_guard_int lv_speed_attack;
	public t_guard_int num_drug;	

	/**
	 * Each wrapper is closed and then nulled. The null checks make a second Close harmless, but
	 * the object can't be used afterwards.
	 */
	public void Close()
	{
		if (stage != null) {
			stage.Close();
		}
		stage = null;
		if (stat_point != null) {
			stat_point.Close();
		}
		stat_point = null;
		if (lv_ap != null) {
			lv_ap.Close();
		}
		lv_ap = null;
		if (lv_dp != null) {
			lv_dp.Close();
		}
		lv_dp = null;
		if (lv_hp != null) {
			lv_hp.Close();
		}
		lv_hp = null;
		if (lv_hit_skip != null) {
			lv_hit_skip.Close();
		}
		lv_hit_skip = null;
		if (lv_skill_dmg != null) {
			lv_skill_dmg.Close();
		}
		lv_skill_dmg = null;
		if (lv_tuna_dmg != null) {
			lv_tuna_dmg.Close();
		}
		lv_tuna_dmg = null;
		if (lv_speed_move != null) {
			lv_speed_move.Close();
		}
		lv_speed_move = null;
		if (lv_speed_attack != null) {
			lv_speed_attack.Close();
		}
		lv_speed_attack = null;
		if (num_drug != null) {
			num_drug.Close();
		}
		num_drug = null;
	}

	/**
	 * Creates every guarded wrapper. NewGame or GetBytes then gives them their values.
	 */
	public info_save_char()
	{
		stage = new t_guard_int();
		stat_point = new t_guard_int();
		lv_ap = new t_guard_int();
		lv_dp = new t_guard_int();
		lv_hp = new t_guard_int();
		lv_hit_skip = new t_guard_int();
		lv_skill_dmg = new t_guard_int();
		lv_tuna_dmg = new t_guard_int();
		lv_speed_move = new t_guard_int();
		lv_speed_attack = new t_guard_int();
		num_drug = new t_guard_int();
	}
	
	/**
	 * Resets stage, stat points and all levels but leaves type and dificult unchanged. Set
	 * dificult before calling this to choose the starting stat points.
	 */
	public void NewGame()
	{
		stage.Set(0);

		if (dificult == 0) {
			stat_point.Set(5);
		} else {
			stat_point.Set(4);
		}

		lv_ap.Set(0);
		lv_dp.Set(0);
		lv_hp.Set(0);
		lv_hit_skip.Set(0);
		lv_skill_dmg.Set(0);
		lv_tuna_dmg.Set(0);
		lv_speed_move.Set(0);
		lv_speed_attack.Set(0);
		num_drug.Set(0);
	}

	/**
	 * Reads in exactly the order PutBytes writes: type, dificult, then the 11 guarded values. For
	 * example, starting at pos 1 it reads 52 bytes and returns 53.
	 */
	public int GetBytes(t_byte tb, int pos)
	{
		type            = tb.GetInt(pos); pos += 4;
		dificult        = tb.GetInt(pos); pos += 4;
		stage.Set(tb.GetInt(pos));        pos += 4;
		stat_point.Set(tb.GetInt(pos));   pos += 4;
		lv_ap.Set(tb.GetInt(pos));        pos += 4;
		lv_dp.Set(tb.GetInt(pos));        pos += 4;
		lv_hp.Set(tb.GetInt(pos));        pos += 4;
		lv_hit_skip.Set(tb.GetInt(pos));  pos += 4;
		lv_skill_dmg.Set(tb.GetInt(pos)); pos += 4;
		lv_tuna_dmg.Set(tb.GetInt(pos));  pos += 4;
		lv_speed_move.Set(tb.GetInt(pos));pos += 4;
		lv_speed_attack.Set(tb.GetInt(pos)); pos += 4;
		num_drug.Set(tb.GetInt(pos));     pos += 4;

		return pos;
	}

	/**
	 * Any field added here must be added at the same place in GetBytes, or every later field will
	 * be read from the wrong offset.
	 */
	public int PutBytes(t_byte tb, int pos)
	{
		tb.PutInt(pos, type);            pos += 4;
		tb.PutInt(pos, dificult);        pos += 4;
		tb.PutInt(pos, stage.Get());     pos += 4;
		tb.PutInt(pos, stat_point.Get()); pos += 4;
		tb.PutInt(pos, lv_ap.Get());        pos += 4;
		tb.PutInt(pos, lv_dp.Get());        pos += 4;
		tb.PutInt(pos, lv_hp.Get());        pos += 4;
		tb.PutInt(pos, lv_hit_skip.Get());  pos += 4;
		tb.PutInt(pos, lv_skill_dmg.Get()); pos += 4;
		tb.PutInt(pos, lv_tuna_dmg.Get());  pos += 4;
		tb.PutInt(pos, lv_speed_move.Get());pos += 4;
		tb.PutInt(pos, lv_speed_attack.Get()); pos += 4;
		tb.PutInt(pos, num_drug.Get());     pos += 4;

		return pos;
	}

	/**
	 * True while the current stat is below the limit, or when the limit is -1. Because GetAp
	 * clamps to the limit, reaching it returns false. For example, with start 10, plus 3 and limit
	 * 20, levels 0 to 3 give 10, 13, 16 and 19, all below 20. Level 4 gives 22, clamped to 20, so
	 * the result is false. The other PossibleUp* methods apply the same rule to their own columns.
	 */
	public boolean PossibleUpAp() {
		if (balance.info[type].limit_ap == -1 || GetAp() < balance.info[type].limit_ap) {
			return true;
		}
		return false;
	}
	public boolean PossibleUpDp() {
		if (balance.info[type].limit_dp == -1 || GetDp() < balance.info[type].limit_dp) {
			return true;
		}
		return false;
	}
	public boolean PossibleUpHp() {
		if (balance.info[type].limit_hp == -1 || GetHp() < balance.info[type].limit_hp) {
			return true;
		}
		return false;
	}
	public boolean PossibleUpHitSkip() {
		if (balance.info[type].limit_skip_hit == -1 || GetHitSkip() < balance.info[type].limit_skip_hit) {
			return true;
		}
		return false;
	}
	public boolean PossibleUpSkillDmg() {
		if (balance.info[type].limit_skill_damage == -1 || GetSkillDmg() < balance.info[type].limit_skill_damage) {
			return true;
		}
		return false;
	}
	public boolean PossibleUpTunaDmg() {
		if (balance.info[type].limit_tuna_damage == -1|| GetTunaDmg() < balance.info[type].limit_tuna_damage) {
			return true;
		}
		return false;
	}
	public boolean PossibleUpSpeedMove() {
		if (balance.info[type].limit_speed_move == -1|| GetSpeedMove() < balance.info[type].limit_speed_move) {
			return true;
		}
		return false;
	}
	public boolean PossibleUpSpeedAttack() {
		if (balance.info[type].limit_speed_attack== -1|| GetSpeedAttack() < balance.info[type].limit_speed_attack) {
			return true;
		}
		return false;
	}
	
	/**
	 * The stat is start + plus × level, cut down to the limit unless the limit is -1. For example,
	 * with start 10, plus 3 and level 4 the result is 22, which becomes 20 under a limit of 20.
	 * Each Get* method below uses this formula with its own columns.
	 */
	public int GetAp() {
		int ret;
		ret = balance.info[type].start_ap + balance.info[type].plus_ap * lv_ap.Get();
		if (balance.info[type].limit_ap != -1 && ret > balance.info[type].limit_ap) {
			ret = balance.info[type].limit_ap;
		}
		return ret;
	}
	public int GetDp() {
		int ret;
		ret = balance.info[type].start_dp + balance.info[type].plus_dp * lv_dp.Get();
		if (balance.info[type].limit_dp != -1 && ret > balance.info[type].limit_dp) {
			ret = balance.info[type].limit_dp;
		}
		return ret;
	}
	public int GetHp() {
		int ret;
		ret = balance.info[type].start_hp + balance.info[type].plus_hp * lv_hp.Get();
		if (balance.info[type].limit_hp != -1 && ret > balance.info[type].limit_hp) {
			ret = balance.info[type].limit_hp;
		}
		return ret;
	}
	/**
	 * Uses the skip_hit columns of the balance row, which hold the values for lv_hit_skip.
	 */
	public int GetHitSkip() {
		int ret;
		ret = balance.info[type].start_skip_hit + balance.info[type].plus_skip_hit * lv_hit_skip.Get();
		if (balance.info[type].limit_skip_hit != -1 && ret > balance.info[type].limit_skip_hit) {
			ret = balance.info[type].limit_skip_hit;
		}
		return ret;
	}
	public int GetSkillDmg() {
		int ret;
		ret = balance.info[type].start_skill_damage + balance.info[type].plus_skill_damage * lv_skill_dmg.Get();
		if (balance.info[type].limit_skill_damage != -1 && ret > balance.info[type].limit_skill_damage) {
			ret = balance.info[type].limit_skill_damage;
		}
		return ret;
	}
	/**
	 * Same formula with the tuna_damage columns; with a limit of -1 the result grows with every
	 * level.
	 */
	public int GetTunaDmg() {
		int ret;
		ret = balance.info[type].start_tuna_damage + balance.info[type].plus_tuna_damage * lv_tuna_dmg.Get();
		if (balance.info[type].limit_tuna_damage != -1 && ret > balance.info[type].limit_tuna_damage) {
			ret = balance.info[type].limit_tuna_damage;
		}
		return ret;
	}
	public int GetSpeedMove() {
		int ret;
		ret = balance.info[type].start_speed_move + balance.info[type].plus_speed_move * lv_speed_move.Get();
		if (balance.info[type].limit_speed_move != -1 && ret > balance.info[type].limit_speed_move) {
			ret = balance.info[type].limit_speed_move;
		}
		return ret;
	}
	/**
	 * The level is read through its wrapper on every call, so a changed lv_speed_attack takes
	 * effect at once.
	 */
	public int GetSpeedAttack() {
		int ret;
		ret = balance.info[type].start_speed_attack + balance.info[type].plus_speed_attack * lv_speed_attack.Get();
		if (balance.info[type].limit_speed_attack != -1 && ret > balance.info[type].limit_speed_attack) {
			ret = balance.info[type].limit_speed_attack;
		}
		return ret;
	}
}
