/*
 * Draws integers with a texture whose frames start_frame through start_frame + 9 hold the digits 0
 * to 9, using a width for each digit and a fixed gap between digits. Each Draw first measures the
 * whole number and turns x into the number's right edge according to align. It then walks from the
 * last digit to the first, moving left and adding one layer per digit. Draw only adds layers, so
 * callers wrap it in RenderStart and Rendering. The sign is dropped, so a negative number is drawn
 * as its magnitude.
 */
package com.calravo.module;

public class t_tex_num
{
	t_tex tex;
	int start_frame;
	int gap_space;

	int[] widths;

	public t_tex_num()
	{


	}

	public
	t_tex_num(t_tex tx, int sf, int gap, int[] xls)
	{
		this.Init(tx, sf, gap, xls);
	}

	public
	t_tex_num(t_tex tx, int sf, int gap, int xl)
	{
		this.Init(tx, sf, gap, xl);
	}

	public
	void
	Init(t_tex tx, int sf, int gap, int[] xls)
	{
		this.tex = tx;
		this.start_frame = sf;
        this.gap_space = gap;

        // Only the first ten widths are copied, one per digit, so xls needs at least ten entries.
        this.widths = new int[10];
        for (int i = 0; i < 10; i++)
        {
         	this.widths[i] = xls[i];
        }
	}

	public
	void
	Init(t_tex tx, int sf, int gap, int xl)
	{
		this.tex = tx;
		this.start_frame = sf;
		this.gap_space = gap;
		
		
		this.widths = new int[10];
		for (int i = 0; i < 10; i++)
		{
			this.widths[i] = xl;
		}
	}

	public
	void
	Close()
	{

		// Only the widths are dropped; the texture given to Init is not closed here.
		this.widths = null;
	}

	public
	void
	RenderStart()
	{
		this.tex.RenderStart();
		
	}

	public
	void
	Rendering()
	{
		this.tex.Rendering();
		
	}

	public
	void
	Draw(float x, float y, int align, int number, int alpha)
	{
		int temp_number = number;
		int sum_xl = 0;
		float draw_x = x;

		int next_number = 0;
		
		// The first loop sums the digit widths, with a gap between neighbours; with widths of 10
		// and a gap of 2, the number 42 measures 10 + 2 + 10 = 22.
		if (temp_number < 0 )
		{
			temp_number = -temp_number;
		}

		do {

			if (sum_xl > 0)
			{
				sum_xl += this.gap_space;
			}
			next_number = temp_number % 10;
			sum_xl += this.widths[next_number];
			temp_number /= 10;

		}while (temp_number > 0);

		// With align 0, x is the left edge, so draw_x moves to x + 22; with align 1, x is the
		// centre; any other value keeps x as the right edge. For 42, the 2 is then drawn at x +
		// 12, and after the gap the 4 is drawn at x.
		switch(align)
		{
    		case 0: // left
				draw_x += sum_xl;
	    		break;
    		case 1: // mid
	    		draw_x += sum_xl/2;
        		break;
		}

		// digits are drawn from the last one backwards
		temp_number = number = Math.abs(number);
		do
		{
			if (temp_number != number)
			{
				draw_x -= this.gap_space;
			}
			
			next_number = temp_number % 10;
			draw_x -= this.widths[next_number];

			// Any alpha of 255 or more is clamped to 255.
			if (alpha >= 255)
			{
				this.tex.AddLayer(draw_x, y, this.start_frame+next_number, 255);
			}
			
			else
			{
				this.tex.AddLayer(draw_x, y, this.start_frame + next_number, alpha);
			}

			temp_number /= 10;

		}while (temp_number > 0);
	}

	public
	void
	Draw(float x, float y, int align, int number)
	{
		int temp_number = number;
		int sum_xl = 0;
		float draw_x = x;
		int next_number = 0;

		if (temp_number < 0)
		{
			temp_number = -temp_number;
		}

		do
		{

			if (sum_xl > 0)
			{
				sum_xl += this.gap_space;
			}
			next_number = temp_number % 10;

			sum_xl += this.widths[next_number];
			temp_number /= 10;

		}while (temp_number > 0);

		switch(align)
		{
    		case 0: 	// left
        		draw_x += (sum_xl);
        		break;
    		case 1: 	// mid
        		draw_x += (sum_xl/2);
        		break;
		}
		
		temp_number = number = Math.abs(number);
		do
		{
			if (temp_number != number)
			{
				draw_x -= this.gap_space;
			}
			
			next_number = temp_number % 10;
			draw_x -= this.widths[next_number];
			this.tex.AddLayer(draw_x, y, this.start_frame+next_number);

			temp_number /= 10;

		}while (temp_number > 0);
	}

	/**
	 * str must hold ASCII digits '0' to '9' (0x30 to 0x39), since any other byte indexes outside
	 * widths. Unlike Draw, this lays the digits out left to right: align 0 keeps x as the left
	 * edge and align 2 ends the text at x.
	 */
	public
	void
	DrawString(int x, int y, int align, byte[] str, int alpha)
	{
		  int sum_xl = 0;
		  int next_number = 0;
		  int draw_x = x;
				  
		  for (int i=0; i< str.length; i++)
		  {
		    if (i > 0)
		    {
		      sum_xl += this.gap_space;
		    }
		    sum_xl += this.widths[str[i]-0x30];
	      }

		  switch(align)
		  {
		  case 0: 	// left
		    break;
		  case 1:     // mid
		    draw_x -= sum_xl/2;
		    break;
		  case 2: 	// right
		    draw_x -= sum_xl;
		    break;
		  }
				  
		  for (int i=0; i<str.length; i++)
		  {
		    if (i > 0)
		    {
		      draw_x += this.gap_space;
		    }
		    
		    next_number = str[i]-0x30;
		    
		    if (alpha >= 255)
		    {
		      this.tex.AddLayer(draw_x, y, this.start_frame+next_number, 255);
		    }
		    else
		    {
		      this.tex.AddLayer(draw_x, y, this.start_frame+next_number, alpha);
		    }
		    draw_x += this.widths[next_number];
		  }
	}

	public
	float
	GetFrontX(float x, int align, int number)
	{
		  // Returns the left edge of the first digit, computed with the same layout as Draw,
		  // without adding any layers.
		  int sum_xl = 0;
		  int temp_number = number = Math.abs(number);
		  int value = 0;
		  float draw_x = 0;
				  
		  do
		  {
			  if (sum_xl > 0.0F)
			  {
			    sum_xl += this.gap_space;
			  }
			  value = temp_number % 10;

			  sum_xl += this.widths[value];
			  temp_number /= 10;

		  }while (temp_number > 0);

		  switch(align)
		  {
		  case 0: 		// left
		    draw_x = x + sum_xl;
		    break;
		  case 1:     // mid
		    draw_x = x + (float)sum_xl/2;
		    break;
		  case 2: 		// right
		    draw_x = x;
		    break;
		  }

		  temp_number = number;
				  
		  do
		  {
			if (temp_number != number)
			{
				draw_x -= this.gap_space;
			}
			value = temp_number % 10;
			draw_x -= this.widths[value];
				    
			temp_number /= 10;

		  }while (temp_number > 0);

		  return draw_x;
	}
}
