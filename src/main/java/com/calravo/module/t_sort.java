/*
 * Sorts up to data_count (index, value) pairs by value and hands the indices back in ascending
 * order of value. Init allocates the arrays and Reset starts a new pass. Push records each pair
 * and inserts its value into a sorted list, and Pop returns the index whose value is next
 * smallest, or SEARCH_NONE once none are left.
 */
package com.calravo.module;

public class t_sort
{
	public static final int SEARCH_NONE  = -1;

	int num_of_item;
	float[] point_of_item;
	int[] input_item_index;
	float[] input_item_value;
	int max;
	int start;
	int count;

	protected
	void
	finalized()
	{
		Close();
	}

	public
	void
	Init(int data_count)
	{
		num_of_item = data_count;
		point_of_item = new float[num_of_item];
		input_item_index = new int[num_of_item];
		input_item_value = new float[num_of_item];
	}

	public
	void
	Close()
	{
		point_of_item = null;
		input_item_index = null;
		input_item_value = null;
	}

	public
	void
	Reset()
	{
		max = 0;
		start = 0;
		count = 0;
	}

	// inserts value into the sorted point list, searching from the middle
	public
	void
	Push(int index, float value)
	{
		int i;
		int ipos = max/2;
		int j=max;

		// Pairs are kept in arrival order; only the values are sorted, and Pop maps each sorted
		// value back to its pair. A pass can take at most num_of_item pushes.
		input_item_index[max] = index;
		input_item_value[max] = value;

		if (point_of_item[ipos] < value)
		{
			do{
				ipos++;
			}while((ipos <= max) && (! (point_of_item[ipos] > value)));
			if (ipos > max)
			ipos = max;
		}
		else
		{
			do{
				ipos--;
			}while(ipos >= 0 && ! (point_of_item[ipos] < value));

			if (ipos < 0)
				ipos = 0;
			else
				ipos += 1;
		}

		// Shifts the entries from ipos upward by one slot. Pushing 4 into 1, 3, 5 stops the scan
		// at 5 (ipos 2), moves 5 to slot 3 and gives 1, 3, 4, 5.
		for (i = 0; i < max - ipos; i++)
		{
			point_of_item[j] = point_of_item[j - 1];
			j--;
		}

		point_of_item[ipos] = value;
		max++;
	}

	public
	int
	Pop()
	{
		if (count < max)
		{
			float point = point_of_item[count++];

			for (int i_count = 0; i_count < num_of_item; i_count++)
			{
				if (input_item_value[i_count] == point)
				{
					// Marking the matched entry keeps a repeated value from returning the same
					// index twice.
					input_item_value[i_count] = 10000000;
					return input_item_index[i_count];
				}
			}
		}

		return SEARCH_NONE;	
	}

}
