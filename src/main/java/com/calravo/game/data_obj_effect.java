/*
 * State of one effect slot. Copy overwrites all seven fields with those of src.
 */
package com.calravo.game;

public class data_obj_effect {
	public boolean is_process;

	public int type;
	public int time;
	public int point;
	public int value;
	
	public int idx_force;
	public int idx;
	
	public void Copy(data_obj_effect src) {
		is_process = src.is_process;
		type = src.type;
		time = src.time;
		point = src.point;
		value = src.value;
		idx_force = src.idx_force;
		idx = src.idx;
	}
}
