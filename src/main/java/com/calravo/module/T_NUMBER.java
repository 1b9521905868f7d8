/*
 * Draws non-negative integers as rows of digit glyphs: digit d uses texture frame start_frame+d
 * and width widths[d]. Init must run before any drawing or measuring. Draw and GetFrontX first
 * measure the whole row, then walk the digits from least significant leftward from the row's right
 * edge. DrawString walks the given digit characters rightward. Glyphs are queued on tex through
 * AddLayer.
 */
package com.calravo.module;

public class T_NUMBER
{
	int start_frame;
	int gap_space;
	int[] widths;
	t_tex tex;
	public T_NUMBER(){
		
	}
	public T_NUMBER(t_tex src,int frame,int gap,int[] xls)
	{
		Init(src,frame,gap,xls);
	}
	public T_NUMBER(t_tex src,int frame,int gap,int xl)
	{
		Init(src,frame,gap,xl);
	}
	public void Init(t_tex src,int frame,int gap,int[] xls)
	{
		tex = src;
		start_frame = frame;
		gap_space = gap;
		// Only the first ten entries of xls are copied, one per digit 0 to 9, so xls must hold at
		// least ten.
		widths = new int[10];
		for(int i=0; i<10;i++)
			widths[i] = xls[i];
	}
	public void Init(t_tex src,int frame,int gap,int xl)
	{
		tex = src;
		start_frame = frame;
		gap_space = gap;
				widths = new int[10];
		for(int i=0; i<10;i++)
			widths[i] = xl;
	}
	public void Close()
	{
		widths = null;
	}
	
	public void RenderStart()
	{
		tex.RenderStart();
	}
	public void Rendering()
	{
		tex.Rendering();
	}
	
	// align: 0 left, 1 center, 2 right
	public void Draw(float x,float y,int align,int number,int alpha)
	{
		int xl=0;
		// The sign is dropped, and no minus glyph is drawn.
		if(number < 0) number = -number;
		int tmp_num = number;
		// Measure pass: digit widths plus one gap between neighbours. With widths 10, gap 2 and
		// number 123 this gives 10+2+10+2+10 = 34. The do-while makes 0 count as one digit.
		do
		{
			if (xl > 0) xl += gap_space;
			xl += widths[tmp_num % 10];
			tmp_num /= 10;
		}while(tmp_num > 0);
		
		float draw_x = x;
		
		// draw_x becomes the right edge of the row: left alignment adds the full width, centred
		// adds half by integer division, and any other value treats x as the right edge.
		switch(align)
		{
		case 0: draw_x += xl; break;
		case 1: draw_x += xl/2; break;
		default: break;
		}
		
		tmp_num = number;
		do
		{
			// Every digit after the least significant one is preceded by a gap. In the example
			// above with left alignment at x=0, the 3 lands at 24, the 2 at 12 and the 1 at 0.
			if(tmp_num != number) draw_x -= gap_space;
			int value = tmp_num % 10;
			draw_x -= widths[value];
			// Alpha at or above 255 is clamped to 255.
			if(alpha >= 255) tex.AddLayer(draw_x,y,start_frame+value,255);
			else tex.AddLayer(draw_x,y,start_frame+value,alpha);
			tmp_num /= 10;		
		}while(tmp_num > 0);
	}
	public void Draw(float x,float y,int align,int number)
	{
		int xl=0;
		if(number < 0) number = -number;
		int tmp_num = number;
		do
		{
			if (xl > 0) xl += gap_space;
			xl += widths[tmp_num % 10];
			tmp_num /= 10;
		}while(tmp_num > 0);
		
		float draw_x = x;
		
		switch(align)
		{
		case 0: draw_x += xl; break;
		case 1: draw_x += xl/2; break;
		default: break;
		}
		
		tmp_num = number;
		do
		{
			if(tmp_num != number) draw_x -= gap_space;
			int value = tmp_num % 10;
			draw_x -= widths[value];
			tex.AddLayer(draw_x,y,start_frame+value);
			tmp_num /= 10;			
		}while(tmp_num > 0);
	}

	/**
	 * Bytes are ASCII '0' to '9', laid left to right. x is the left edge for align 0 or any value
	 * other than 1 and 2, the centre for 1, and the right edge for 2.
	 */
	public void DrawString(int x,int y,int align,byte[] digits,int alpha)
	{
		int xl=0;
		int i;
		for(i=0; i<digits.length; i++)
		{
			if(i > 0) xl += gap_space;
			xl += widths[digits[i]-'0'];
		}
		int draw_x = x;
		switch(align)
		{
		case 1: draw_x -= xl/2; break;
		case 2: draw_x -= xl; break;
		}
		for(i=0; i<digits.length; i++)
		{
			if(i > 0) draw_x += gap_space;
			int value = digits[i]-'0';
			if(alpha >= 255) tex.AddLayer(draw_x,y,start_frame+value,255);
			else tex.AddLayer(draw_x,y,start_frame+value,alpha);
			draw_x += widths[value];
		}
	}
	/**
	 * Runs Draw's placement without drawing and returns the left x of the leftmost digit. xl is a
	 * float, so centring is not truncated: a width of 35 shifts by 17.5 where Draw shifts by 17.
	 * An align outside 0 to 2 starts from 0 instead of x.
	 */
	public float GetFrontX(float x,int align,int number)
	{
		float draw_x=0;
		float xl=0;
		if(number < 0) number = -number;
		int tmp_num = number;
		do
		{
			if (xl > 0) xl += gap_space;
			xl += widths[tmp_num % 10];
			tmp_num /= 10;
		}while(tmp_num > 0);
		switch(align)
		{
		case 2: draw_x = x; break;
		case 1: draw_x = x + xl/2; break;
		case 0: draw_x = x + xl; break;
		}
		tmp_num = number;
		do
		{
			if(tmp_num != number) draw_x -= gap_space;
			int value = tmp_num % 10;
			draw_x -= widths[value];
			tmp_num /= 10;
		}while(tmp_num > 0);
		return draw_x;
	}
}
