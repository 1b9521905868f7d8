/*
 * Holds an int as digit bytes instead of a plain int field. Each decimal digit is stored as 0x61
 * plus the digit, most significant first, followed by an 0xff terminator, and the sign is kept
 * separately. The Calc methods read the value with Get, adjust it and store it again with Set.
 */
package com.calravo.module;

public
class t_guard_int
{
	protected byte[] value;
	protected boolean is_minus;
	
	public
	t_guard_int()
	{
		// Eleven bytes fit the ten digits of any int magnitude plus the terminator.
		value = new byte[11];
	}

	public					
	t_guard_int(int size)
	{
		value = new byte[size];
	}

	protected
	void
	finalized()
	{
		Close();
	}

	public
	void
	Close()
	{
		// free value		
		value = null;
	}

	// stores the digits as 'a'..'j', terminated by 0xff
	public
	void
	Set(int n)
	{
		int natural_number;
		int temp_num;
		int len = 0;
		
		if (n < 0)
		{
			is_minus = true;
			natural_number = -n;
		}
		else
		{
			is_minus = false;
			natural_number = n;
		}

		temp_num = natural_number;		
		// The first pass only counts digits, so the terminator can be placed first and the digits
		// filled in from the right. Set(-305) stores 'd', 'a', 'f', 0xff and sets is_minus to
		// true.
		do {
			len++;
			temp_num /= 10;
		} while (temp_num > 0);
		
		value[len] = (byte)0xff;
		len--;
		do {
			value[len--] = (byte)(((natural_number % 10) + 0x61));
			natural_number /= 10;
		} while (natural_number > 0);
		
	}

	public
	int
	Get()
	{
		int ret = 0;

		// Bytes after the terminator are ignored, so leftovers from an earlier, longer value do
		// not matter.
		for(int i=0; i< value.length; i++){
			if (value[i] != (byte)0xff)
			ret = (ret * 10) + (value[i] - 0x61);
			else
			{
				if (is_minus)
					ret = -ret;

				return ret;
			}
		}

		// no terminator found
        return -1;
	}

	public
	void
	Calc(int n)
	{
		Set(Get() + n);
	}

	/**
	 * Caps the sum at limit, while CalcUnder below raises it to limit. For example, with a value
	 * of 95, CalcOver(10, 100) stores 100.
	 */
	public
	void
	CalcOver(int n, int limit)
	{
		int tmp = Get() + n;

		if (tmp > limit)
		{
			tmp = limit;
		}

		Set(tmp);
	}

	public
	void
	CalcUnder(int n, int limit)
	{
		int tmp = Get() + n;
		
		if (tmp < limit)
		{
			tmp = limit;
		}

		Set(tmp);
	}
}
