/*
 * Turns one line of text into a texture by folding it into horizontal bands of a square bitmap,
 * then lays the bands side by side again when drawing. An Insert method sets colour, size and
 * boldness, Build renders the bitmap and defines the frames, and the Draw methods need the texture
 * that Build creates. Build with no text leaves the texture null.
 */
package com.calravo.module;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public
class t_font_line
{
	t_tex tex;
	String text;
	boolean is_bold;

	int alpha;
	int blue;
	int green;
	int red;
	float size;


	/**
	 * Five bands of 24 pixels fit in the 128-pixel-high bitmap, which gives one line of up to 5 ×
	 * 128 = 640 pixels.
	 */
	final int STR_HEIGHT       = 24;
	final int NUM_OF_LINE      = 5;

	final int BUF_WIDTH        = 128;
	final int BUF_HEIGHT       = BUF_WIDTH;

	final float VERY_SMALL_STR_SIZE = 14f;
	final float SMALL_STR_SIZE = 16f;
	final float REAL_STR_SIZE  = 20f;

	public
	void
	Close()
	{
		text = null;
		
		if (tex != null)
		{
			tex.Close();
			tex = null;
		}	
	}

	public
	void
	Build()
	{
      	if (tex != null)
		{
      		tex.Close();
      		tex = null;
		}
      	
		if (text != null)
		{
			Bitmap buf = Bitmap.createBitmap(BUF_WIDTH, BUF_HEIGHT, Bitmap.Config.ARGB_8888);			
			Canvas cv = new Canvas(buf);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

			buf.eraseColor(0);
			paint.setARGB(alpha, red, green, blue);
			paint.setTextSize(size);
			paint.setTextAlign(Paint.Align.LEFT);

			// each line of the buffer holds the next BUF_WIDTH pixels of the text
			int i=0;
			for (i = 0; i < NUM_OF_LINE; i++)
			{
				// Shifting x left by i × 128 and y down by i × 24 puts string pixels 128 to 255 in
				// band 1, and so on. A glyph at string x 200 lands at bitmap x 72 in rows 24 to
				// 47. Placing the baseline at the text size keeps size-20 glyphs inside each
				// 24-pixel band.
				cv.drawText(text, i * -BUF_WIDTH, (i * STR_HEIGHT)+paint.getTextSize(), paint);
            }
			
			// bold: draw again shifted by one pixel
			if (is_bold)
			{
				for (i = 0; i < NUM_OF_LINE; i++)
				{
					cv.drawText(text, 1 - i * BUF_WIDTH, (i * STR_HEIGHT)+paint.getTextSize(), paint);
				}
			}


			tex = new t_tex();
			tex.SetBitmap(buf, (NUM_OF_LINE + 1), "fnt line");

			if( buf != null )
				buf.recycle();

			for (i = 0; i < NUM_OF_LINE; i++)
			{
	    		// Frames 0 to 4 are the bands in order, which is the frame index the Draw methods
	    		// pass for band i; frame 5 covers the whole bitmap.
	    		tex.SetFrame(i, 0, i * STR_HEIGHT, (BUF_WIDTH - 1), (((i + 1) * STR_HEIGHT) - 1));
			}
	    	tex.SetFrame(NUM_OF_LINE, 0, 0, (BUF_WIDTH - 1), (BUF_HEIGHT - 1));
		}
	}

	public
	void
	Set(int r, int g, int b, int a, String s)
	{
		// Set leaves size and boldness as they were, so the Insert methods are what give Build its
		// font size.
		red = r;
		green = g;
		blue = b;
		alpha = a;
		text = s;
	}

	public
	void
	Insert(int r, int g, int b, int a, String s)
	{
		// basic font
		Set(r, g, b, a, s);
		is_bold = false;
		size = REAL_STR_SIZE;

		return;
	}

	public
	void
	InsertBold(int r, int g, int b, int a, String s)
	{
		Set(r, g, b, a, s);
		is_bold = true;
		size = REAL_STR_SIZE;
	}

	public
	void
	InsertSmall(int r, int g, int b, int a, String s)
	{
		// small font
		Set(r, g, b, a, s);
		is_bold = false;
		size = SMALL_STR_SIZE;
		
		return;
	}
	
	public
	void
	InsertVerySmall(int r, int g, int b, int a, String s)
	{
		// very small font
		Set(r, g, b, a, s);
		is_bold = false;
		size = VERY_SMALL_STR_SIZE;

		return;
	}

	public
	void
	Draw(float x, float y)
	{
		tex.RenderStart();

		for (int i = 0; i < NUM_OF_LINE; i++)
		{
      		// Band i goes back to offset i × 128, which undoes the fold made in Build.
      		tex.AddLayer(x + (i * BUF_WIDTH), y, i);
	    }
		tex.Rendering();
	}

	public
	void
	Draw(float x, float y, int alpha)
	{
		tex.RenderStart();

		for (int i = 0; i < NUM_OF_LINE; i++)
		{
			tex.AddLayer(x + (i * BUF_WIDTH), y, i, alpha);
		}
		tex.Rendering();
	}

	public
	void
	DrawOutline(float x, float y, int alpha)
	{
		tex.RenderStart();

		// The text is first drawn four times, offset by one pixel left, right, down and up. It is
		// then drawn once more in place and rendered through RenderingOneColor(0, 0, 0, 255), so
		// the in-place copy lands on top of the offset ones.
		for (int i = 0; i < NUM_OF_LINE; i++)
		{
			tex.AddLayer(x + (i * BUF_WIDTH) + 1.0f, y, i, alpha);
		}
		for (int i = 0; i < NUM_OF_LINE; i++)
		{
			tex.AddLayer(x + (i * BUF_WIDTH) - 1.0f, y, i, alpha);
		}
		for (int i = 0; i < NUM_OF_LINE; i++)
		{
			tex.AddLayer(x + (i * BUF_WIDTH), y + 1.0f, i, alpha);
		}
		for (int i = 0; i < NUM_OF_LINE; i++)
		{
			tex.AddLayer(x + (i * BUF_WIDTH), y - 1.0f, i, alpha);
		}
		tex.Rendering();

		tex.RenderStart();

		for (int i = 0; i < NUM_OF_LINE; i++)
		{
			tex.AddLayer(x + (i * BUF_WIDTH), y, i, alpha);
		}
		tex.RenderingOneColor(0, 0, 0, 255);
	}
}
