/*
 * State of one shot slot as returned by obj_shot.GetShot, where combat sets value from AP. Copy
 * overwrites all eleven fields with those of src.
 */
package com.calravo.game;

public class data_obj_shot {
	public boolean is_process;

	public int type;
	public boolean dir;
	public float x;
	public float y;
	public float len;
	public int force;
	public int value;
	public int point;
	public int time;
	public int time2;

	public void Copy(data_obj_shot src) {
		is_process = src.is_process;
		type = src.type;
		dir = src.dir;
		x = src.x;
		y = src.y;
		len = src.len;
		force = src.force;
		value = src.value;
		point = src.point;
		time = src.time;
		time2 = src.time2;
	}
}
