/*
 * Moves cur toward a target with speeding steps: each Process call adds Var.addtime to time, and
 * each loop pass (needing time of at least 10, spending 5) grows pnt by one and moves cur by pnt,
 * snapping to num and resetting when it arrives or already matches.
 */
package com.calravo.module;

import com.obnerio.omegaapocalypse.Var;

public class t_trace_num 
{
	private int cur;
	private int pnt;
	private int time;

	public void Init(int num)
	{
		cur=num;
		pnt=0;
		time=0;
	}
	public void Process(int num)
	{
		if(cur==num)
		{
			time=0;
			pnt=0;
		}
		else
		{
			time+=Var.addtime;
			while(time>=10)
			{
				time-=5;
				pnt++;

				if(num>cur)
				{
					cur+=pnt;
					if(cur>=num)
					{
						cur=num;
						pnt=0;
						time=0;
					}
				}
				else
				{
					cur-=pnt;
					if(cur<=num)
					{
						cur=num;
						pnt=0;
						time=0;
					}
				}
			}
		}		
	}
	public int Get()
	{
		return cur;
	}
}
