/*
 * One floating hit-number record; a new instance starts with is_live false.
 */
package com.calravo.game;

class data_hit_num {
	boolean is_live;
	float x;
	float y;
	int time;
	int num;
	
	public data_hit_num () {
		is_live = false;
	}
}
