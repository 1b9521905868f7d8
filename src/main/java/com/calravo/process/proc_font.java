/*
 * Renders a fixed number of text lines into one bitmap and turns it into a t_tex whose frames are
 * the individual line bands, so each line can be drawn as a sprite. Init sizes the bitmap and the
 * line slots, and the Insert methods fill a slot's text, colour, size and bold flag. Build must
 * then be called to redraw every line into a fresh texture. Draw queues a line as a layer, aligned
 * left, centre or right with the width measured in Build; DrawNow and DrawOutLine also start and
 * flush rendering around it.
 */
package com.calravo.process;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.calravo.module.t_tex;

public class proc_font
{
	private int BUF_WIDTH;
	private int BUF_HEIGHT;
	private int NUM_OF_LINE;
	
	
	/**
	 * Each line owns a band this many pixels high, so BUF_HEIGHT needs at least n_line times 25
	 * pixels for every band to fit.
	 */
	final int STR_HEIGHT = 25; //행간 간격을 결정한다.
	final float VERY_SMALL_STR_SIZE = 14;
	final float SMALL_STR_SIZE = 16;
	final float REAL_STR_SIZE = 20;
	
	proc_font_line_data[] lines; 
	t_tex tex;

	
	

	
	
	
	
	
	// 만들 텍스쳐 샤이즈 및 문장 갯수 정해주기
	public void Init(int xl, int yl, int n_line)
	{
		BUF_WIDTH = xl;
		BUF_HEIGHT = yl;
		NUM_OF_LINE = n_line;


		// 라인메모리 만들기
		lines = new proc_font_line_data[NUM_OF_LINE];
		for( int i=0; i<lines.length; i++ )
			lines[i] = new proc_font_line_data();
	}
	
	/**
	 * Empties every slot's text but keeps colour and size; the texture changes only on the next
	 * Build.
	 */
	public void Clear()
	{
		for( int i=0; i<lines.length; i++ )
		{
			lines[i].text = null;
		}
	}
	
	
	
	
	
	
	
	/**
	 * Afterwards lines is null, so Init must run again before Insert, Clear or Build.
	 */
	public void Close()
	{
		if( lines != null )
		{
			for( int i=0; i<lines.length; i++ )
				if( lines[i] != null )
				{
					lines[i].text = null;
					
					lines[i] = null;
				}
			lines = null;
		}
				
		if( tex != null)
		{
			tex.Close();
			tex = null;
		}
	}
	
	
	
	
	
	
	// 텍스처를 갱신한다.
	public void Build()
	{
		// 문장을 그린다.
		Bitmap buf = Bitmap.createBitmap( BUF_WIDTH, BUF_HEIGHT, Bitmap.Config.ARGB_8888 );
		Canvas cv = new Canvas( buf );

		//글씨 안뭉개지도록 해준다.
		Paint paint  = new Paint( Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG );

		//전체 화면 투명하게 지우기
		buf.eraseColor(  0x00000000 );

		for( int i=0; i<NUM_OF_LINE; i++ )
		{
			//등록된 글자가 없으면 안그린다.
			if( lines[i].text == null )
				lines[i].widths = 0;
			else
			{
				//글씨 색상 및 크기 결정
				paint.setARGB( lines[i].a, lines[i].r, lines[i].g, lines[i].b );
				paint.setTextSize( lines[i].size );

				//폰트 정렬을 결정해준다.
				paint.setTextAlign( Paint.Align.LEFT );

				//실제 문장을 그려준다.
				cv.drawText( lines[i].text, 0, +i*STR_HEIGHT + paint.getTextSize(), paint );
				// Bold is produced by drawing the same text a second time, one pixel to the right.
				if( lines[i].is_bold)
					cv.drawText( lines[i].text, 1, +i*STR_HEIGHT + paint.getTextSize(), paint );
				// The measured width is kept for centre and right alignment in Draw; an empty slot
				// gets 0.
				lines[i].widths = (int) Math.ceil( paint.measureText( lines[i].text ) );
			}
		}


		// 텍스처로 만든다. 및 프레임 정보 처리
		if( tex != null )
		{
			tex.Close();
			tex = null;
		}
		tex= new t_tex();
		// Frames 0 to NUM_OF_LINE-1 are the line bands and frame NUM_OF_LINE covers the whole
		// bitmap, hence the count of NUM_OF_LINE+1.
		tex.SetBitmap( buf, NUM_OF_LINE+1, "phone_font" );


		//그려진 폰트의 위치에 따른 각각의 명령 정의
		for( int i=0; i<NUM_OF_LINE; i++ )
			tex.SetFrame( i, 0, i*STR_HEIGHT, BUF_WIDTH-1, i*STR_HEIGHT+STR_HEIGHT-1 );
		//추가적으로 전체 사이즈를 설정해 준다.
		tex.SetFrame( NUM_OF_LINE, 0, 0, BUF_WIDTH-1, BUF_HEIGHT-1 );


		//위의 데이터 쓰고 더이상 사용하지 않는 이미지는 삭제해 주어야 한다.
		if( buf != null )
		{
			// The bitmap is recycled once SetBitmap has returned; this class does not reference it
			// again.
			buf.recycle();
		}
	}


	
	
	
	//set string
	private void InsertBase( int line, int r, int g, int b, int a, String str, float size )
	{
		lines[line].r = r;
		lines[line].g = g;
		lines[line].b = b;
		lines[line].a = a;
		lines[line].text = str;
		lines[line].is_bold=false;
		lines[line].size=size;
	}
	
	public void Insert( int line, int r, int g, int b, int a, String str )
	{
		InsertBase( line, r, g, b, a, str, REAL_STR_SIZE );
	}

	/**
	 * is_bold is set after InsertBase because InsertBase always resets it to false.
	 */
	public void InsertBold( int line, int r, int g, int b, int a, String str )
	{
		InsertBase( line, r, g, b, a, str, REAL_STR_SIZE );
		lines[line].is_bold=true;
	}

	public void InsertSmall( int line, int r, int g, int b, int a, String str )
	{
		InsertBase( line, r, g, b, a, str, SMALL_STR_SIZE );
	}

	public void InsertVerySmall( int line, int r, int g, int b, int a, String str )
	{
		InsertBase( line, r, g, b, a, str, VERY_SMALL_STR_SIZE );
	}

	public void Insert( int line, String str )
	{
		InsertBase( line, 255, 255, 255, 255, str, REAL_STR_SIZE );
	}
	public void InsertBold( int line, String str )
	{
		InsertBase( line, 255, 255, 255, 255, str, REAL_STR_SIZE );
		lines[line].is_bold=true;
	}
	public void InsertSmall( int line, String str )
	{
		InsertBase( line, 255, 255, 255, 255, str, SMALL_STR_SIZE );
	}
	public void InsertVerySmall( int line, String str )
	{
		InsertBase( line, 255, 255, 255, 255, str, VERY_SMALL_STR_SIZE );
	}
	
	
	public void RenderStart()
	{
		if( tex != null )
			tex.RenderStart();
	}
	
	public void Rendering()
	{
		if( tex != null )
			tex.Rendering();
	}
	public void RenderingOneColor( int r, int g, int b, int a )
	{
		if( tex != null )
			tex.RenderingOneColor( r, g, b, a );
	}
	
	
	
	//Layer에게 정보 추가
	public void Draw( float x, float y, int align, int index )
	{
		if( tex != null )
		{
			// align 0 puts x at the left edge, 1 centres the line on x and 2 puts its right edge
			// at x. For example, a width of 80 with align 1 and x 100 draws from 60. Any other
			// value queues nothing.
			switch( align )
			{
			case 0:
				tex.AddLayer( x, y, index );
				break;
				
			case 1:
				tex.AddLayer( x-lines[index].widths/2.0f, y, index );
				break;
				
			case 2:
				tex.AddLayer( x-lines[index].widths, y, index );
				break;
			}
		}
	}
	public void Draw( float x, float y, int align, int index, int alpha )
	{
		if( tex != null )
		{
			switch( align )
			{
			case 0:
				tex.AddLayer( x, y, index, alpha );
				break;
				
			case 1:
				tex.AddLayer( x-lines[index].widths/2.0f, y, index, alpha );
				break;
				
			case 2:
				tex.AddLayer( x-lines[index].widths, y, index, alpha );
				break;
			}
		}
	}
	
	public void DrawNow( float x, float y, int align, int index )
	{
		RenderStart();
		Draw( x, y, align, index );
		Rendering();
	}
	public void DrawNow( float x, float y, int align, int index, int alpha )
	{
		RenderStart();
		Draw( x, y, align, index, alpha );
		Rendering();
	}
	
	
	// 좌표에 글자를 출력한다. (외곽선 포함) (미리할당된 숫자만 사용 가능)
	public void DrawOutLine( float x, float y, int align, int index )
	{
		// Four copies offset by one pixel are queued and flushed with
		// RenderingOneColor(0,0,0,255), then the line is drawn normally on top of them, forming a
		// one-pixel outline.
		RenderStart();
		Draw( x+1, y, align, index );
		Draw( x-1, y, align, index );
		Draw( x, y+1, align, index );
		Draw( x, y-1, align, index );
		RenderingOneColor( 0, 0, 0, 255 );
		DrawNow( x, y, align, index );
	}
}
