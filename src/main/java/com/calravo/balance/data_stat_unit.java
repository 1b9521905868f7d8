/*
 * Holds one hero row parsed by balance.Load, where column j sets the j-th field in this
 * declaration order: start, plus and limit for each of eight stats.
 */
package com.calravo.balance;

public class data_stat_unit {
	public int start_hp;
	public int plus_hp;
	public int limit_hp;
	public int start_dp;
	public int plus_dp;
	public int limit_dp;
	public int start_ap;
	public int plus_ap;
	public int limit_ap;
	public int start_skip_hit;
	public int plus_skip_hit;
	public int limit_skip_hit;
	public int start_speed_move;
	public int plus_speed_move;
	public int limit_speed_move;
	public int start_speed_attack;
	public int plus_speed_attack;
	public int limit_speed_attack;
	public int start_skill_damage;
	public int plus_skill_damage;
	public int limit_skill_damage;
	public int start_tuna_damage;
	public int plus_tuna_damage;
	public int limit_tuna_damage;
}
