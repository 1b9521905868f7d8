/*
 * Batches textured quads into shared direct NIO buffers and draws them through the OpenGL ES 1.1
 * fixed pipeline, alongside immediate flat bars, gradients and full-screen fades. StartUp must run
 * first to size the buffers; each batch then calls RenderStart, fills vertex and tex_coord and
 * calls AddLayer per quad, and ends with one Rendering method, which draws every queued quad with
 * one texture. The bar and gradation methods overwrite the start of the same buffers, so they
 * belong outside an AddLayer-to-Rendering sequence. A zoom about a point can scale coordinates
 * before drawing.
 */
package com.calravo.module;

import com.obnerio.omegaapocalypse.Var;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class t2d {
	public static final int T2D_SCREEN_EFFECT_FADE_IN=0;
	public static final int T2D_SCREEN_EFFECT_FADE_OUT=1;
	public static final int T2D_SCREEN_EFFECT_COLORING=2;
	public static GL11 gl;
	
	// for draw array
	static FloatBuffer mFVertexBuffer = null;  
	/**
	 * mTexBuffer holds two floats per corner like mFVertexBuffer, mIndexBuffer six shorts per quad
	 * and mColorBuffer four RGBA bytes per corner; all are direct and native-ordered because the
	 * GL pointer calls read them in place.
	 */
	static FloatBuffer mTexBuffer = null;  
	static ShortBuffer mIndexBuffer=null;
	static ByteBuffer mColorBuffer=null;

	/**
	 * Quads queued since RenderStart; it sets the index offset in AddLayer and the index count,
	 * six per quad, in every Rendering call.
	 */
	static int current_layer=0;
	static int num_of_draw=0;
	/**
	 * Scratch record for one quad, corners ordered (x1,y1), (x2,y1), (x1,y2), (x2,y2) as the bar
	 * methods fill them; color_buf holds RGBA for the same four corners.
	 */
	static float [] vertex;
	static float [] tex_coord;
	static byte  []color_buf;
	static short [] index;

	public static float zoom_x;
	public static float zoom_y;
	/**
	 * Scale about (zoom_x, zoom_y); the value 0 means no zoom.
	 */
	public static float zoom;
	
	/**
	 * Height given to SetResolution, used as full-screen height by ClearScreen and ScreenEffect.
	 */
	public static int real_yl;
	/**
	 * Two triangles per quad, corners 0,1,2 and 3,2,1, sharing the edge between corners 1 and 2.
	 */
	static final short []indexes_datas={0,1,2,3,2,1};

	
	
	/**
	 * num is the most quads a batch may hold; more AddLayer calls than that overflow the direct
	 * buffers.
	 */
	public static void StartUp(GL11 gl_buf, int num)
	{
		gl=gl_buf;
		
		num_of_draw=num;
		
		ByteBuffer temp = ByteBuffer.allocateDirect(num_of_draw * 8 * 4); //4- sizeof float; 8- floats per tetragon;                

		temp.order(ByteOrder.nativeOrder());                          
		mFVertexBuffer = temp.asFloatBuffer();                        

		
		temp = ByteBuffer.allocateDirect(num_of_draw * 8 * 4); //4- sizeof float; 8- texture coords per tetragon;                

		temp.order(ByteOrder.nativeOrder());                          
		mTexBuffer = temp.asFloatBuffer();                        

		//_INDICES
		temp = ByteBuffer.allocateDirect(num_of_draw * 6 * 2); //2- sizeof short; 6- indices per tetragon;                

		temp.order(ByteOrder.nativeOrder());                          
		mIndexBuffer = temp.asShortBuffer();                        

		//_COLOR
		mColorBuffer = ByteBuffer.allocateDirect(num_of_draw * 4 * 4);
		mColorBuffer.order(ByteOrder.nativeOrder());

		// buffer for each records
		vertex=new float [8];
		tex_coord=new float [8];
		color_buf=new byte[4*4];
		index=new short[6];
		
		zoom=0.0f;
	}
	
	public static void SetZoom(float x, float y, float z)
	{
		zoom_x=x;
		zoom_y=y;
		zoom=z;
	}
	
	public static void RestoreZoom()
	{
		zoom=0.0f;
	}
	
	/**
	 * Converts a top-left origin to GL's bottom-left one: Var.real_height 800, yy 100 and yl 200
	 * give a viewport starting at y 500.
	 */
	public static void SetViewPort(int x, int yy, int xl, int yl)
	{
		gl.glViewport(x,Var.real_height-yl-yy,xl,yl);
	}
	/**
	 * The projection maps y from y at the bottom to 0 at the top, so logical coordinates start at
	 * the top left with y growing downward, independent of the pixel viewport.
	 */
	public static void SetResolution(int x, int y)
	{	
		real_yl=y;
		gl.glViewport(0,0,Var.screen_width, Var.screen_height);
		
		gl.glMatrixMode(GL11.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(-0, x, y, -0, -32768, 32767);
	}	
	
	/**
	 * x2 and y2 are width and height; with screen_height 480, y1 100 and height 50 the scissor
	 * base is 330 times scale_value_y. Clipping lasts until EndDrawArea.
	 */
	public static void StartDrawArea(float x1, float y1, float x2, float y2)
	{
		gl.glEnable(GL11.GL_SCISSOR_TEST);
		
		x1=x1*Var.scale_value_x;
		y1=(Var.screen_height-y2-y1)*Var.scale_value_y;
		
		x2=(x2)*(Var.scale_value_x);
		y2=(y2)*(Var.scale_value_y);
		
		gl.glScissor((int)x1,(int)y1,(int)x2,(int)y2);
	}
	public static void EndDrawArea()
	{
		gl.glDisable(GL11.GL_SCISSOR_TEST);
	}
	public static void Close()
	{	}
	
	
	
	/**
	 * AddLayer appends at the buffers' current positions, so each batch needs this reset first.
	 */
	public static void	RenderStart()
	{
		current_layer=0;
		mFVertexBuffer.position(0);
		mTexBuffer.position(0);   
		mIndexBuffer.position(0);
		mColorBuffer.position(0);
	}
	
	/**
	 * Rewrites each queued quad in place as zoom_x + (x - zoom_x) * zoom, likewise for y: zoom_x
	 * 100, zoom 2 and x 150 give 200. After a Rendering call the buffer holds the scaled
	 * coordinates.
	 */
	private static void Zoom()
	{
		float [] data=new float[8];
		for (int i=0; i<current_layer;i++)
		{
			int now=0, ii=0;
			mFVertexBuffer.position(ii+8*i);
			mFVertexBuffer.get(data);
			for (int k=0;k<4; k++)// for 4 vertices.
			{
				data[now]=(zoom_x+(data[now]-zoom_x)*zoom); now++;
				data[now]=(zoom_y+(data[now]-zoom_y)*zoom); now++;					
			}
			
			mFVertexBuffer.position(ii+8*i);
			mFVertexBuffer.put(data);
		}
	}
	
	
	
	public static void Rendering(int texture_index)
	{
		
		if (current_layer>0)
		{ 
			//apply the zoom to the queued vertices
			if (zoom!=0.0f)	Zoom();

			gl.glEnable(GL11.GL_TEXTURE_2D);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture_index);				

			gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);		

			// AddLayer and Zoom leave the positions at the end of the data, and GL reads from the
			// buffer's current position.
			mFVertexBuffer.position(0);
			mTexBuffer.position(0);   
			mIndexBuffer.position(0);
			mColorBuffer.position(0);
			
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mFVertexBuffer);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexBuffer);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			
			gl.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, mColorBuffer);
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			// Colour is added unscaled and the destination scaled by one minus source alpha, which
			// matches AddLayer's colour bytes where RGB already equals alpha.
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glDrawElements(GL10.GL_TRIANGLES, current_layer*6, GL10.GL_UNSIGNED_SHORT, mIndexBuffer);
			gl.glDisable(GL10.GL_TEXTURE_2D);	
		}		
	}
	
	/**
	 * GL_ONE, GL_ONE adds the modulated texel colour to the destination, so black texels leave it
	 * unchanged.
	 */
	public static void RenderingOverlay(int texture_index)
	{
		if (current_layer>0)
		{
			//apply the zoom to the queued vertices
			if (zoom!=0.0f)	Zoom();			
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture_index);				
			gl.glEnable(GL11.GL_TEXTURE_2D);

			mFVertexBuffer.position(0);
			mTexBuffer.position(0);   
			mIndexBuffer.position(0);
			mColorBuffer.position(0);

			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mFVertexBuffer);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexBuffer);

			gl.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, mColorBuffer);
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE);

			gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);		
			gl.glDrawElements(GL10.GL_TRIANGLES, current_layer*6, GL10.GL_UNSIGNED_SHORT, mIndexBuffer);
			gl.glDisable(GL10.GL_TEXTURE_2D);	
		}       
	}
	
	/**
	 * With the colour array disabled, one glColor4f colour, scaled from 0-255 to 0-1, modulates
	 * every texel before the additive blend.
	 */
	public static void RenderingOverlayOneColor(int texture_index, int r,int g,int b,int a)
	{
		if (current_layer>0)
		{
			//apply the zoom to the queued vertices
			if (zoom!=0.0f)	Zoom();			

			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture_index);				
			gl.glEnable(GL11.GL_TEXTURE_2D);

			mFVertexBuffer.position(0);
			mTexBuffer.position(0);   
			mIndexBuffer.position(0);
			mColorBuffer.position(0);

			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mFVertexBuffer);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexBuffer);

			gl.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, mColorBuffer);
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
			
	        gl.glColor4f(r / 255.0f, g / 255.0f, b / 255.0f, a / 255.0f);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE);

			
			gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);		
			gl.glDrawElements(GL10.GL_TRIANGLES, current_layer*6, GL10.GL_UNSIGNED_SHORT, mIndexBuffer);
			gl.glDisable(GL10.GL_TEXTURE_2D);	
		}       
	}



	public static void RenderingRealOneColor(int TextureNum, int r,int g,int b,int a)
	{
		if (current_layer>0)
		{ 
			//apply the zoom to the queued vertices
			if (zoom!=0.0f)	Zoom();			
			
			gl.glEnable(GL11.GL_TEXTURE_2D);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, TextureNum);				

			 float [] constColor={r/255.0f,g/255.0f,b/255.0f,a/255.0f};

			mFVertexBuffer.position(0);
			mTexBuffer.position(0);   
			mIndexBuffer.position(0);
			
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mFVertexBuffer);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexBuffer);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			
			gl.glTexEnvfv(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_COLOR, constColor, 0);
			
			// This COMBINE mode stays set; the other Rendering methods each set MODULATE again.
			gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL11.GL_COMBINE);

            // INTERPOLATE gives Arg0*Arg2 + Arg1*(1-Arg2); with the texture, the constant and one
            // minus constant alpha, RGB becomes texture*(1-a) + constant*a, so a 255 draws the
            // flat constant colour and a 0 the texture unchanged.
            gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_RGB, GL11.GL_INTERPOLATE);           
            gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL11.GL_SRC0_RGB, GL11.GL_TEXTURE);
            gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL11.GL_SRC1_RGB, GL11.GL_CONSTANT);
         
            
            gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL11.GL_SRC2_RGB, GL11.GL_CONSTANT);         
            gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND2_RGB, GL10.GL_ONE_MINUS_SRC_ALPHA);
            gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_ALPHA, GL11.GL_SUBTRACT);
            gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL11.GL_OPERAND1_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            
    		gl.glEnable(GL10.GL_BLEND);
    		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    		
            gl.glDrawElements(GL10.GL_TRIANGLES, current_layer*6, GL10.GL_UNSIGNED_SHORT, mIndexBuffer);
            gl.glDisable(GL10.GL_TEXTURE_2D);	
		}		
	}
	
	
	
	/**
	 * One glColor4f colour replaces AddLayer's per-corner colours; 128,128,128,128 scales the
	 * texture as AddLayer(128) does.
	 */
	public static void RenderingOneColor(int texture_index, int r,int g,int b,int a)	
	{
		if (current_layer>0)
		{ 
			//apply the zoom to the queued vertices
			if (zoom!=0.0f)	Zoom();			
			
			gl.glBindTexture(GL11.GL_TEXTURE_2D, texture_index);
			gl.glEnable(GL11.GL_TEXTURE_2D);

			mFVertexBuffer.position(0);
			mTexBuffer.position(0);   
			mIndexBuffer.position(0);
			
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mFVertexBuffer);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexBuffer);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
			
	        gl.glColor4f(r / 255.0f, g / 255.0f, b / 255.0f, a / 255.0f);

			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
			gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);	
			
            gl.glDrawElements(GL10.GL_TRIANGLES, current_layer*6, GL10.GL_UNSIGNED_SHORT, mIndexBuffer);
            gl.glDisable(GL10.GL_TEXTURE_2D);	
		}		
	}
	
	
	/**
	 * Appends the quad held in vertex and tex_coord, which the caller fills first, with all four
	 * colour bytes per corner equal to alpha. Indices are offset four per earlier quad:
	 * current_layer 2 gives 8,9,10,11,10,9; as shorts they address at most 8192 quads.
	 */
	public static void  AddLayer(int alpha)	
	{
		for (int i=0; i<4*4;i++)
		{
			// Overwrites any corner colours SetColor stored for DrawGradation.
			color_buf[i]=(byte)((alpha&0xff));
		}
		mColorBuffer.put(color_buf);
		
		mFVertexBuffer.put(vertex);
		mTexBuffer.put(tex_coord);
				
		for (int i=0; i<6; i++)
		{
			index[i]=(short)(current_layer*4+indexes_datas[i]);
		}
		mIndexBuffer.put(index);

		current_layer++;
	}	
	
	
	/**
	 * Draws one flat rectangle immediately at position 0 of the shared buffers, so between
	 * AddLayer and Rendering it would replace the first queued quad. Non-zero zoom is applied to
	 * the corners here.
	 */
	public static void	DrawBar(float x1, float y1, float x2, float y2, int r, int g, int b, int a)
	{ 		
		vertex[0]=vertex[4]=x1;
		vertex[1]=vertex[3]=y1;
		vertex[2]=vertex[6]=x2;
		vertex[5]=vertex[7]=y2;
		
		for (int i=0; i<6; i++) index[i]=(indexes_datas[i]);
		
		vertex[3]=y1;
		vertex[7]=y2;
		
		if (zoom!=0.0f)	for (int i=0; i<8; i+=2)
		{
			vertex[i]=(zoom_x+(vertex[i]-zoom_x)*zoom);
			vertex[i+1]=(zoom_y+(vertex[i+1]-zoom_y)*zoom);
		}
		
		mFVertexBuffer.position(0);
		mIndexBuffer.position(0);
		
		mFVertexBuffer.put(vertex);
		mIndexBuffer.put(index);

		mFVertexBuffer.position(0);
		mIndexBuffer.position(0);
		
		gl.glDisable(GL11.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);

		gl.glColor4f(r/255.0f,g/255.0f,b/255.0f,a/255.0f);	
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mFVertexBuffer);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, mIndexBuffer);		
	}

	/**
	 * Same as DrawBar but never zoomed.
	 */
	public static void	DrawBarNoZoom(float x1, float y1, float x2, float y2, int r, int g, int b, int a)
	{ 		
		vertex[0]=vertex[4]=x1;
		vertex[2]=vertex[6]=x2;
		vertex[1]=vertex[3]=y1;
		vertex[5]=vertex[7]=y2;
		
		for (int i=0; i<6; i++) index[i]=(indexes_datas[i]);
		
		
		mFVertexBuffer.position(0);
		mIndexBuffer.position(0);
		
		mFVertexBuffer.put(vertex);
		mIndexBuffer.put(index);

		mFVertexBuffer.position(0);
		mIndexBuffer.position(0);
		
		gl.glDisable(GL11.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);

		gl.glColor4f(r/255.0f,g/255.0f,b/255.0f,a/255.0f);	
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mFVertexBuffer);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, mIndexBuffer);		
	}


	
	/**
	 * Same body as DrawBarNoZoom; ClearScreen and ScreenEffect draw through it so full-screen
	 * fills ignore zoom.
	 */
	public static void	DrawRealBar(float x1, float y1, float x2, float y2, int r, int g, int b, int a)
	{ 		
		vertex[0]=vertex[4]=x1;
		vertex[1]=vertex[3]=y1;
		vertex[2]=vertex[6]=x2;
		vertex[5]=vertex[7]=y2;
		
		for (int i=0; i<6; i++) index[i]=(indexes_datas[i]);
		
		
		mFVertexBuffer.position(0);
		mIndexBuffer.position(0);
		
		mFVertexBuffer.put(vertex);
		mIndexBuffer.put(index);

		mFVertexBuffer.position(0);
		mIndexBuffer.position(0);
		
		gl.glDisable(GL11.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);

		gl.glColor4f(r/255.0f,g/255.0f,b/255.0f,a/255.0f);	
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mFVertexBuffer);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, mIndexBuffer);		
	}
	

	
	/**
	 * Corner colours come from color_buf via SetColor, corners 0 to 3 ordered as in vertex, and GL
	 * interpolates between them: corners 0 and 1 in one colour and 2 and 3 in another give a
	 * vertical gradient.
	 */
	public static void	DrawGradation(int x1, int y1, int x2, int y2)
	{ 
		vertex[0]=vertex[4]=x1;
		vertex[1]=vertex[3]=y1;
		vertex[2]=vertex[6]=x2;
		vertex[5]=vertex[7]=y2;
		
		for (int i=0; i<6; i++) index[i]=(indexes_datas[i]);
		
		
		mFVertexBuffer.position(0);
		mIndexBuffer.position(0);
		
		mFVertexBuffer.put(vertex);
		mIndexBuffer.put(index);

		mFVertexBuffer.position(0);
		mIndexBuffer.position(0);
		mColorBuffer.position(0);
		
		mColorBuffer.put(color_buf);
		

		gl.glDisable(GL11.GL_TEXTURE_2D);
		mColorBuffer.position(0);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mFVertexBuffer);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
				
		gl.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, mColorBuffer);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, mIndexBuffer);		
	}
	
	/**
	 * index is the corner, 0 to 3; each channel keeps its low eight bits, so 256 stores 0.
	 */
	public static void SetColor(int index, int r, int g, int b, int a)
	{
		color_buf[index*4+0]=(byte)(r&0xff);
		color_buf[index*4+1]=(byte)(g&0xff);
		color_buf[index*4+2]=(byte)(b&0xff);
		color_buf[index*4+3]=(byte)(a&0xff);
	}
	
	/**
	 * The bar is blended, so the screen is fully replaced only when a is 255.
	 */
	public static void ClearScreen(int r, int g, int b, int a)
	{
		DrawRealBar(0,0, Var.screen_width, real_yl, r,g,b,a);
	}
	
	/**
	 * power is the bar alpha, 0 to 255; T2D_SCREEN_EFFECT_COLORING and other values draw nothing.
	 */
	public static void ScreenEffect(int effect, int power)
	{
		switch(effect)
		{
			case T2D_SCREEN_EFFECT_FADE_OUT:
				DrawRealBar(0,0, Var.screen_width, real_yl, 0,0,0,power);
				break;
			case T2D_SCREEN_EFFECT_FADE_IN:
				DrawRealBar(0,0, Var.screen_width, real_yl, 255,255,255,power);
				break;
		}
	}
}
