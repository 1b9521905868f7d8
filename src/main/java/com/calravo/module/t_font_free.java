/*
 * Renders one string into an offscreen bitmap, hands the bitmap to a t_tex as a single frame, and
 * later draws that frame aligned against a point. Make must run before Draw; until then, or after
 * Close, Draw does nothing.
 */
package com.calravo.module;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public
class t_font_free
{
	private t_tex tex;
	private int str_width;

	public
	void
	Close()
	{
		if (tex != null){
			tex.Close();	
		}		
		tex = null;
	}

	public
	void
	Make(int xl, int yl, int size, int r, int g, int b, int a, String str)
	{
		Bitmap buf = Bitmap.createBitmap(xl, yl, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(buf);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		buf.eraseColor(0);	
		paint.setARGB(a, r, g, b);
		paint.setTextSize(size);
		paint.setTextAlign(Paint.Align.LEFT);
		// The baseline sits at the text size, so the tops of the glyphs start near the bitmap's
		// top edge; text wider than xl is cut off.
		cv.drawText(str, 0, paint.getTextSize(), paint);
		// Draw subtracts this rounded-up width for middle and right alignment. A measured width of
		// 101.3 becomes 102, so middle alignment shifts the text left by 51.
		str_width = (int) Math.ceil(paint.measureText(str));
		
		if (tex != null)
		{
			tex.Close();
			tex = null;
		}
		
		tex = new t_tex();			
	 	tex.SetBitmap(buf, 1, "phone_font");
	 	tex.SetFrame(0, 0, 0, xl - 1, yl - 1);
	 	
	 	if ( buf != null )
	 		buf.recycle();			
	}

	public
	void
	Draw(float x, float y, int align)
	{
		if (tex == null)
			return;
		
		tex.RenderStart();

		// Any align value other than 0, 1 or 2 adds no layer, so nothing is drawn.
		switch (align)
		{
    	default:
    		break;
    	case 0: 	//left
	    	tex.AddLayer(x, y, 0);
	    	break;
    	case 1: 	//middle
	    	tex.AddLayer(x - str_width / 2.0f, y, 0);
	    	break;
    	case 2: 	//right
	    	tex.AddLayer(x - (float)(str_width), y, 0);
	    	break;
		}

		tex.Rendering();
	}

}
