/*
 * Holds seven guarded int stats for one unit, ap, dp, hp, mhp, hit_skip, speed_move and
 * speed_attack, each created with the object. Close closes and nulls every wrapper. Its null
 * checks make a repeated call harmless, but the object can't be used afterwards.
 */
package com.calravo.game_info;

import com.calravo.module.t_guard_int;

public class info_unit_stat {

	public t_guard_int ap = new t_guard_int();
	public t_guard_int dp = new t_guard_int();
	public t_guard_int hp = new t_guard_int();
	public t_guard_int mhp = new t_guard_int();

	public t_guard_int hit_skip = new t_guard_int();

	public t_guard_int speed_move = new t_guard_int();
	public t_guard_int speed_attack = new t_guard_int();

	public void Close()
	{
		if (ap != null) {
			ap.Close();
		}
		ap = null;
		if (dp != null) {
			dp.Close();
		}
		dp = null;
		if (hp != null) {
			hp.Close();
		}
		hp = null;
		if (mhp != null) {
			mhp.Close();
		}
		mhp = null;
		if (hit_skip != null) {
			hit_skip.Close();
		}
		hit_skip = null;
		if (speed_move != null) {
			speed_move.Close();
		}
		speed_move = null;
		if (speed_attack != null) {
			speed_attack.Close();
		}
		speed_attack = null;
	}

}
