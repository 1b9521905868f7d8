/*
 * Holds one touch pointer's mode, current and previous coordinates, and press position and press
 * and release times.
 */
package com.calravo.process;

public class multy_touch_data
{
	public int mode;
	public int y;
	public int x;
	public int prev_x;
	public int prev_y;
	public long push_time;
	public long pop_time;
	public int push_x;
	public int push_y;
	
	
	multy_touch_data()
	{
		
		Init();
	}
	/**
	 * Resets mode, position and times only; prev_x, prev_y, push_x and push_y keep their old
	 * values.
	 */
	void Init()
	{
		mode = 0;
		y = 0;
		x = 0;
		
		push_time = 0;
		pop_time = 0;
	}
}
