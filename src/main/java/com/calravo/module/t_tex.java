/*
 * Wraps one OpenGL ES texture and a table of frames, each a rectangle of that texture placed
 * inside a larger logical box, and turns frames into textured quads in the shared t2d vertex and
 * texture-coordinate arrays. A caller first loads pixels with LoadPng or SetBitmap, which set
 * width and height. It then builds the frame table with LoadInfo, LoadInfoNinePatch,
 * LoadCustomText or SetFrame; this order matters because every frame's texture coordinates are
 * divided by width and height. Draw methods fill t2d.vertex, Update fills t2d.tex_coord and passes
 * the quad to t2d.AddLayer, and a batch is drawn between RenderStart and Rendering.
 */
package com.calravo.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.obnerio.omegaapocalypse.Var;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;

/**
 * Quad corners are always written as four x,y pairs in the same order: indices 0-1 are (left,
 * top), 2-3 (right, top), 4-5 (left, bottom) and 6-7 (right, bottom), in both t2d.vertex and
 * t2d.tex_coord.
 */
public class t_tex {
	//texture info
	static final int TEXTURE_INFO_WIDTH		=0;
	/**
	 * These indices name the per-frame fields in the same order that LoadInfo reads its first
	 * eight values (width, height, start, length, texture origin), followed by the derived end and
	 * flip offsets.
	 */
	static final int TEXTURE_INFO_HEIGHT		=1;
	static final int TEXTURE_INFO_START_X		=2;
	static final int TEXTURE_INFO_START_Y		=3;
	static final int TEXTURE_INFO_XL			=4;
	static final int TEXTURE_INFO_YL			=5;
	static final int TEXTURE_INFO_TEX_X		=6;
	static final int TEXTURE_INFO_TEX_Y		=7;
	static final int TEXTURE_INFO_END_X		=8;
	static final int TEXTURE_INFO_END_Y		=9;
	static final int TEXTURE_INFO_FLIP_X		=10;
	static final int TEXTURE_INFO_FLIP_Y		=11;
	static final int NUM_TEXTURE_INFO			=12;
	
	//custom texture info
	static final int CUSTOM_TEXTURE_UNIT_X		=0;
	/**
	 * Column indexes into each row of table 0 of the T_STRING given to LoadCustomText; a row
	 * describes a grid of equally sized cells, measured in units, and how many of its cells become
	 * frames.
	 */
	static final int CUSTOM_TEXTURE_UNIT_Y		=1;
	static final int CUSTOM_TEXTURE_START_X	=2;
	static final int CUSTOM_TEXTURE_START_Y	=3;
	static final int CUSTOM_TEXTURE_WIDTH		=4;
	static final int CUSTOM_TEXTURE_HEIGHT	=5;
	static final int CUSTOM_TEXTURE_NUM_WIDTH	=6;
	static final int CUSTOM_TEXTURE_NUM_HEIGHT=7;
	static final int CUSTOM_TEXTURE_DIRECT		=8;
	static final int CUSTOM_TEXTURE_NUM_OF_TEXTURE=9;
	static final int NUM_OF_CUSTOM_TEXTURE_VALUES=10;
	
	//member variables
	public int texture_id;
	/**
	 * Pixel size of the whole uploaded image, set by LoadPng or SetBitmap; all texture coordinates
	 * divide by these, so they must be set before any frame is built.
	 */
	public int width,height;
	/**
	 * After CreateFrameTable this equals infos.length; SetFrame and the range checks in the draw
	 * methods compare frame indexes against it.
	 */
	public int num_of_frame;
	public String res_name;
	public t_tex_info infos[];
	
	public float tex_pos[][];
	
	//member functions
	public void Close(){
		// Releases the GL texture name and drops the frame table, leaving texture_id at -1 and
		// zero frames. The glDeleteTextures call is made whether or not a texture was loaded.
		if(infos!=null){
			for(int i=0;i<infos.length;++i){ infos[i]=null;}
			infos=null;
		}
		res_name=null;
		int delete_tex[]={texture_id};
		t2d.gl.glDeleteTextures(1,delete_tex,0);
		texture_id=-1;
		num_of_frame=0;
	}
	/**
	 * Replaces the frame table with n_o_f fresh entries, so any earlier frame data is discarded;
	 * n_o_f of zero gives an empty table.
	 */
	public void CreateFrameTable(int n_o_f){
		num_of_frame=n_o_f;
		infos=new t_tex_info [num_of_frame];
		for(int i=0;i<num_of_frame;++i){
			infos[i]=new t_tex_info();
		}
	}
	
	/**
	 * Creates a texture from a raw resource: a new GL name is generated and bound, linear
	 * filtering is set, and the decoded bitmap is uploaded as mip level 0. The frame table is not
	 * touched.
	 */
	public void LoadPng(Context cont,int res_id,String r_name){
		res_name=r_name;
		int texture[]=new int[1];
		t2d.gl.glGenTextures(1, texture, 0);
		texture_id=texture[0];
		
		t2d.gl.glBindTexture(GL10.GL_TEXTURE_2D,texture_id);
		t2d.gl.glEnable(GL10.GL_TEXTURE_2D);
		t2d.gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
		t2d.gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
		// The stream is closed in the finally block, so it is released even if decoding throws; a
		// close failure is ignored.
		InputStream is=cont.getResources().openRawResource(res_id);
		Bitmap bitmap;
		try{
			bitmap=BitmapFactory.decodeStream(is);
		}finally{
			try{
				is.close();
			}catch(IOException e){}
		}
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D,0,bitmap,0);
		width=bitmap.getWidth();
		height=bitmap.getHeight();
		

		// texImage2D has already copied the pixels into GL, so the Java bitmap is recycled right
		// away; width and height are read before this call.
		bitmap.recycle();
		
		// Var.mem_leak accumulates the pixel count of every texture loaded through this class,
		// e.g. 256x128 adds 32768, and the log line shows the running total.
		Var.mem_leak+=width*height;
		t_util.PrintTexture("memory - "+Var.mem_leak+" load "+res_name);
	}
	/**
	 * Same upload as the resource version, but decodes from an in-memory image. Any exception
	 * while decoding or uploading is printed and swallowed; texture_id then already holds the new
	 * name while width and height keep their earlier values.
	 */
	public void LoadPng(byte[] img_data,String r_name){
		res_name=r_name;
		int texture[]=new int[1];
		t2d.gl.glGenTextures(1, texture, 0);
		texture_id=texture[0];
		t2d.gl.glBindTexture(GL10.GL_TEXTURE_2D,texture_id);
		t2d.gl.glEnable(GL10.GL_TEXTURE_2D);
		t2d.gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
		t2d.gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
		try{
			Bitmap bitmap = BitmapFactory.decodeByteArray(img_data, 0, img_data.length);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D,0,bitmap,0);
			width=bitmap.getWidth();
			height=bitmap.getHeight();
			
			bitmap.recycle();
			
			Var.mem_leak+=width*height;
			t_util.PrintTexture("memory - "+Var.mem_leak+" load "+res_name);
		}catch(Exception e){
			
			e.printStackTrace();
			
		}
	}
	/**
	 * Uploads a caller-supplied bitmap and makes a single frame covering all of it. Unlike LoadPng
	 * it also clamps both wrap directions to the edge, and it does not recycle the bitmap, which
	 * stays with the caller. With a null bitmap only res_name changes.
	 */
	public void SetBitmap(Bitmap bitmap,int nof,String r_name){
		res_name=r_name;
		if(bitmap!=null){
			CreateFrameTable(nof);
			int texture[]=new int[1];
			t2d.gl.glGenTextures(1, texture, 0);
			texture_id=texture[0];

			t2d.gl.glBindTexture(GL10.GL_TEXTURE_2D,texture_id);
			t2d.gl.glEnable(GL10.GL_TEXTURE_2D);
			t2d.gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
			t2d.gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
			t2d.gl.glTexParameteri(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_S,GL10.GL_CLAMP_TO_EDGE);
			t2d.gl.glTexParameteri(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_T,GL10.GL_CLAMP_TO_EDGE);
			

			GLUtils.texImage2D(GL10.GL_TEXTURE_2D,0,bitmap,0);
			width=bitmap.getWidth();
			height=bitmap.getHeight();
			
			
			Var.mem_leak+=width*height;
			t_util.PrintTexture("memory - "+Var.mem_leak+" load "+res_name);
			// The inclusive end corner (width-1, height-1) makes frame 0 span the whole image; see
			// SetFrame for the one-pixel rule.
			SetFrame(0,0,0,width-1,height-1);
		}
	}
	/**
	 * Reads a binary frame table: an int count, then eight ints per frame (width, height, start_x,
	 * start_y, xl, yl, tex_x, tex_y), 4 bytes each, so n frames take 4+32n bytes. It needs width
	 * and height from an earlier load.
	 */
	public void LoadInfo(byte[] data){
		t_byte td=new t_byte(data);
		int p=0;
		num_of_frame=td.GetInt(p);p+=4;
		
		CreateFrameTable(num_of_frame);
		
		for(int i=0;i<num_of_frame;++i){
			infos[i].width=td.GetInt(p);p+=4;
			infos[i].height=td.GetInt(p);p+=4;
			
			infos[i].start_x=td.GetInt(p);p+=4;
			infos[i].start_y=td.GetInt(p);p+=4;
			
			infos[i].xl=td.GetInt(p);p+=4;
			infos[i].yl=td.GetInt(p);p+=4;
			
			infos[i].tex_x=td.GetInt(p);p+=4;
			infos[i].tex_y=td.GetInt(p);p+=4;
			
			// end is where the drawn image stops inside the frame box, and flip_x/flip_y is the
			// gap left after it; a mirrored draw uses that gap as its offset. Example: width 40,
			// start_x 5, xl 20 gives end_x 25 and flip_x 15.
			infos[i].end_x=infos[i].start_x+infos[i].xl;
			infos[i].end_y=infos[i].start_y+infos[i].yl;
			
			infos[i].flip_x=infos[i].width-infos[i].end_x;
			infos[i].flip_y=infos[i].height-infos[i].end_y;
			
			// The 0.5 moves each edge to a texel centre so linear filtering does not pull in
			// neighbouring pixels. Example: tex_x 10, xl 20, texture width 256 gives u from
			// 10.5/256 to 29.5/256.
			infos[i].tex_coord_x=(infos[i].tex_x+0.50f)/width;
			infos[i].tex_coord_y=(infos[i].tex_y+0.50f)/height;
			
			infos[i].tex_coord_x2=(infos[i].tex_x+infos[i].xl-0.50f)/width;
			infos[i].tex_coord_y2=(infos[i].tex_y+infos[i].yl-0.50f)/height;

			// The quad is drawn one pixel larger than xl, matching the 0.5 inset at both ends, so
			// xl is treated as last pixel minus first pixel.
			infos[i].tex_coord_xl=infos[i].xl+1;
			infos[i].tex_coord_yl=infos[i].yl+1;
		}
		td.Close();
	}
	/**
	 * Builds nine frames from a JSON array [x1, y1, x2, y2] of split lines. If parsing fails, the
	 * error is printed and the method returns before the frame table is replaced. Frames are
	 * numbered row by row: 0-2 top, 3-5 middle, 6-8 bottom.
	 */
	public void LoadInfoNinePatch(String str){
		int x1,y1,x2,y2;
		try{
			JSONArray ja=new JSONArray(str);
			x1=ja.getInt(0);
			y1=ja.getInt(1);
			x2=ja.getInt(2);
			y2=ja.getInt(3);
		}
		catch(Exception e){
			e.printStackTrace();
			return;
		}
		
		CreateFrameTable(9);
		//top row
		SetFrame(0,0,0,x1-1,y1-1);
		SetFrame(1,x1,0,x2-1,y1-1);
		// Right and bottom pieces end at width or height rather than one less. Example: width 64,
		// x1 8, x2 56 gives x ranges 0..7, 8..55 and 56..64.
		SetFrame(2,x2,0,width,y1-1);
		//middle row
		SetFrame(3,0,y1,x1-1,y2-1);
		SetFrame(4,x1,y1,x2-1,y2-1);
		SetFrame(5,x2,y1,width,y2-1);
		//bottom row
		SetFrame(6,0,y2,x1-1,height);
		SetFrame(7,x1,y2,x2-1,height);
		SetFrame(8,x2,y2,width,height);
	}
	/**
	 * Sets a frame to the inclusive pixel rectangle (start_x, start_y)-(end_x, end_y) with no
	 * trimming: the box size equals the drawn size, and both offsets and flip gaps are zero.
	 * Indexes at or above num_of_frame are ignored silently; negative indexes are not checked.
	 */
	public void SetFrame(int frame,int start_x,int start_y,int end_x,int end_y){
		if(frame<num_of_frame){
			// Box size, drawn length and end are all end minus start, so 0..19 gives 19 and the
			// quad is drawn 20 pixels wide through tex_coord_xl.
			infos[frame].width=infos[frame].xl=infos[frame].end_x=end_x-start_x;
			infos[frame].height=infos[frame].yl=infos[frame].end_y=end_y-start_y;
			
			infos[frame].start_x=0;
			infos[frame].start_y=0;
			infos[frame].flip_x=0;
			infos[frame].flip_y=0;
			infos[frame].tex_x=start_x;
			infos[frame].tex_y=start_y;
			
			infos[frame].tex_coord_x=(infos[frame].tex_x+0.5f)/width;
			infos[frame].tex_coord_y=(infos[frame].tex_y+0.5f)/height;

			infos[frame].tex_coord_x2=(infos[frame].tex_x+infos[frame].xl-0.5f)/width;
			infos[frame].tex_coord_y2=(infos[frame].tex_y+infos[frame].yl-0.5f)/height;

			infos[frame].tex_coord_xl=infos[frame].xl+1;
			infos[frame].tex_coord_yl=infos[frame].yl+1;
			
			
		}
	}
	/**
	 * Fills the frame table from grid rows: the first pass sums each row's frame count to size the
	 * table, and the second lays out cells and writes frames consecutively, with now carrying the
	 * index across rows.
	 */
	public void LoadCustomText(T_STRING ts){
        int [] data=new int [NUM_OF_CUSTOM_TEXTURE_VALUES];
        int frame_count=0;
        //index of the next frame over all rows
        int now=0;
		num_of_frame=0;
		for(int j=0;j<ts.num_of_datas[0];++j){
			num_of_frame+=ts.GetInt(0,j,CUSTOM_TEXTURE_NUM_OF_TEXTURE);
		}
		CreateFrameTable(num_of_frame);
        // data is reused for each row, and frame_count restarts so each row stops after its own
        // count of cells.
        for(int i=0;i<ts.num_of_datas[0];++i){
			frame_count=0;
			
			for(int j=0;j<NUM_OF_CUSTOM_TEXTURE_VALUES;++j){
				data[j]=ts.GetInt(0,i,j);
				
			}
			// Direction 0 walks each grid row left to right before moving down; any other value
			// walks each column top to bottom before moving right.
			if(data[CUSTOM_TEXTURE_DIRECT]==0){//right
				for(int k=0;k<data[CUSTOM_TEXTURE_NUM_HEIGHT];++k){
					for(int l=0;l<data[CUSTOM_TEXTURE_NUM_WIDTH];++l){
						// Pixel positions are grid positions times unit size, and the end is one
						// less than the next cell's start. Example: unit_x 16, start_x 2, cell
						// width 3, column 1 gives x from 32+48=80 to 31+96=127.
						SetFrame(now,
								data[CUSTOM_TEXTURE_START_X]*data[CUSTOM_TEXTURE_UNIT_X]+l*data[CUSTOM_TEXTURE_WIDTH]*data[CUSTOM_TEXTURE_UNIT_X],
								data[CUSTOM_TEXTURE_START_Y]*data[CUSTOM_TEXTURE_UNIT_Y]+k*data[CUSTOM_TEXTURE_HEIGHT]*data[CUSTOM_TEXTURE_UNIT_Y],
								data[CUSTOM_TEXTURE_START_X]*data[CUSTOM_TEXTURE_UNIT_X]-1+(l+1)*data[CUSTOM_TEXTURE_WIDTH]*data[CUSTOM_TEXTURE_UNIT_X],
								data[CUSTOM_TEXTURE_START_Y]*data[CUSTOM_TEXTURE_UNIT_Y]-1+(k+1)*data[CUSTOM_TEXTURE_HEIGHT]*data[CUSTOM_TEXTURE_UNIT_Y]);
						now++;
						frame_count++;
						// Once the row's count of frames is reached, both loop counters are pushed
						// to their limits so the two loops end together.
						if(frame_count>=data[CUSTOM_TEXTURE_NUM_OF_TEXTURE]){
							k=data[CUSTOM_TEXTURE_NUM_HEIGHT];
							l=data[CUSTOM_TEXTURE_NUM_WIDTH];
						}
					}
				}
			} else {
				for(int l=0;l<data[CUSTOM_TEXTURE_NUM_WIDTH];++l){
					for(int k=0;k<data[CUSTOM_TEXTURE_NUM_HEIGHT];++k){
						SetFrame(now,
								data[CUSTOM_TEXTURE_START_X]*data[CUSTOM_TEXTURE_UNIT_X]+l*data[CUSTOM_TEXTURE_WIDTH]*data[CUSTOM_TEXTURE_UNIT_X],
								data[CUSTOM_TEXTURE_START_Y]*data[CUSTOM_TEXTURE_UNIT_Y]+k*data[CUSTOM_TEXTURE_HEIGHT]*data[CUSTOM_TEXTURE_UNIT_Y],
								data[CUSTOM_TEXTURE_START_X]*data[CUSTOM_TEXTURE_UNIT_X]-1+(l+1)*data[CUSTOM_TEXTURE_WIDTH]*data[CUSTOM_TEXTURE_UNIT_X],
								data[CUSTOM_TEXTURE_START_Y]*data[CUSTOM_TEXTURE_UNIT_Y]-1+(k+1)*data[CUSTOM_TEXTURE_HEIGHT]*data[CUSTOM_TEXTURE_UNIT_Y]);
						now++;
						frame_count++;
						if(frame_count>=data[CUSTOM_TEXTURE_NUM_OF_TEXTURE]){
							l=data[CUSTOM_TEXTURE_NUM_WIDTH];
							k=data[CUSTOM_TEXTURE_NUM_HEIGHT];
							
						}
					}
				}
			}
        }
        
	}
		
	
	/**
	 * Writes texture coordinates for the frame under the quad already placed in t2d.vertex, then
	 * queues the quad with alpha. Mode 1 swaps left and right u, 2 swaps top and bottom v, 3 swaps
	 * both; any other mode leaves the previous coordinates in place.
	 */
	void Update(int mode,int frame,int alpha){
		switch(mode){
			case 0://normal
				
				t2d.tex_coord[0]=t2d.tex_coord[4]=infos[frame].tex_coord_x;
				t2d.tex_coord[1]=t2d.tex_coord[3]=infos[frame].tex_coord_y;
				t2d.tex_coord[2]=t2d.tex_coord[6]=infos[frame].tex_coord_x2;
				t2d.tex_coord[5]=t2d.tex_coord[7]=infos[frame].tex_coord_y2;
				break;
			case 1://flip x
								
				t2d.tex_coord[0]=t2d.tex_coord[4]=infos[frame].tex_coord_x2;
				t2d.tex_coord[1]=t2d.tex_coord[3]=infos[frame].tex_coord_y;
				t2d.tex_coord[2]=t2d.tex_coord[6]=infos[frame].tex_coord_x;
				t2d.tex_coord[5]=t2d.tex_coord[7]=infos[frame].tex_coord_y2;
				break;
			case 2://flip y

				t2d.tex_coord[0]=t2d.tex_coord[4]=infos[frame].tex_coord_x;
				t2d.tex_coord[5]=t2d.tex_coord[7]=infos[frame].tex_coord_y;
				t2d.tex_coord[2]=t2d.tex_coord[6]=infos[frame].tex_coord_x2;
				t2d.tex_coord[3]=t2d.tex_coord[1]=infos[frame].tex_coord_y2;
				break;
			case 3://flip x and y
				
				t2d.tex_coord[2]=t2d.tex_coord[6]=infos[frame].tex_coord_x;
				t2d.tex_coord[5]=t2d.tex_coord[7]=infos[frame].tex_coord_y;
				t2d.tex_coord[0]=t2d.tex_coord[4]=infos[frame].tex_coord_x2;
				t2d.tex_coord[3]=t2d.tex_coord[1]=infos[frame].tex_coord_y2;
								
				break;
		}
		t2d.AddLayer(alpha);
	}
	/**
	 * These return the frame's full box size, including trimmed margins, not the drawn length.
	 */
	public float GetHeight(int frame){return infos[frame].height;};
	public float GetWidth(int frame){return infos[frame].width;};
	public void RenderStart(){t2d.RenderStart();}
	public void Rendering(){
		t2d.Rendering(texture_id);
	}
	public void RenderingOneColor(int r,int g,int b,int a){
		t2d.RenderingOneColor(texture_id, r, g, b, a);		
	}
	public void RenderingOverlay(){
		t2d.RenderingOverlay(texture_id);
	}
	
	/**
	 * The Now variants wrap one quad in its own RenderStart/Rendering pair and draw it at once
	 * instead of adding it to a larger batch.
	 */
	public void AddLayerModifyNow(float x,float y,int frame,int alpha,float scale,float rot){
		RenderStart();
		AddLayerModify(x, y, frame, alpha, scale, rot);
		Rendering();
	}
	public void AddLayerScaleNow(float x,float y,int frame,int alpha,float scale){
		RenderStart();
		AddLayerScale(x, y, frame, alpha, scale);
		Rendering();
	}
	public void AddLayerNow(float x,float y,int frame,int alpha){
		RenderStart();
		AddLayer(x, y, frame,alpha);
		Rendering();
	}
	/**
	 * Draws the frame at full alpha but finishes the batch through RenderingOneColor with 128 for
	 * red, green and blue.
	 */
	public void AddLayerDark(float x,float y,int frame){
		RenderStart();
		AddLayer(x, y, frame,255);
		RenderingOneColor(128,128,128,255);
	
	}
	
	/**
	 * Shifts the position by the frame's trim offset so x, y mark the corner of the full frame
	 * box, and draws the texture region at its own pixel size plus one at full alpha.
	 */
	public void AddLayer(float x,float y,int frame){
		x+=infos[frame].start_x;
		y+=infos[frame].start_y;
		AddLayerDetail(x,y,x+infos[frame].tex_coord_xl,y+infos[frame].tex_coord_yl,frame,255);
	}
	public void AddLayer(float x,float y,int frame,int alpha){
		x+=infos[frame].start_x;
		y+=infos[frame].start_y;
				
		AddLayerDetail(x,y,x+infos[frame].tex_coord_xl,y+infos[frame].tex_coord_yl,frame,alpha);
	}
	/**
	 * Draws the frame stretched into the given rectangle. The offsets are not applied here, and an
	 * alpha of zero or less queues nothing.
	 */
	public void AddLayerDetail(float x,float y,float x2,float y2,int frame,int alpha){
		if(alpha>0){
			t2d.vertex[0]=t2d.vertex[4]=x;
			t2d.vertex[1]=t2d.vertex[3]=y;
			t2d.vertex[2]=t2d.vertex[6]=x2;
			t2d.vertex[5]=t2d.vertex[7]=y2;
						
			Update(0,frame,alpha);
		}
	}
	public void AddLayerDetailFlipX(float x,float y,float x2,float y2,int frame,int alpha){
		if(alpha>0){
			t2d.vertex[0]=t2d.vertex[4]=x;
			t2d.vertex[2]=t2d.vertex[6]=x2;
			t2d.vertex[1]=t2d.vertex[3]=y;		
			t2d.vertex[5]=t2d.vertex[7]=y2;
			
			Update(1,frame,alpha);
		}
	}
	public void AddLayerDetailFlipY(float x,float y,float x2,float y2,int frame,int alpha){
		if(alpha>0){
			t2d.vertex[0]=t2d.vertex[4]=x;
			t2d.vertex[2]=t2d.vertex[6]=x2;
			t2d.vertex[1]=t2d.vertex[3]=y;		
			t2d.vertex[5]=t2d.vertex[7]=y2;
			
			Update(2,frame,alpha);
		}
	}
	/**
	 * Uses flip_x instead of start_x so the mirrored image keeps its place inside the frame box:
	 * with flip_x 15, a sprite drawn at x+5 normally starts at x+15 when mirrored.
	 */
	public void AddLayerFlipX(float x,float y,int frame){
		x+=infos[frame].flip_x;
		y+=infos[frame].start_y;
		
		AddLayerDetailFlipX(x,y,x+infos[frame].tex_coord_xl,y+infos[frame].tex_coord_yl,frame,255);
	}
	public void AddLayerFlipX(float x,float y,int frame,int alpha){
		x+=infos[frame].flip_x;
		y+=infos[frame].start_y;
		
		AddLayerDetailFlipX(x,y,x+infos[frame].tex_coord_xl,y+infos[frame].tex_coord_yl,frame,alpha);
	}
	
	
	
	/**
	 * Scales the frame about the pivot (pos_x, pos_y), given in frame-box pixels, so the pivot
	 * lands on (x, y). Example: start_x 5, pos_x 10, scale 2 puts the left edge at x-10. When
	 * mirrored, the pivot is measured from the right edge as width-pos_x.
	 */
	public void AddLayerScalePos(float x,float y,float pos_x,float pos_y,int frame,int alpha,boolean flip_x,float scale){
		if(alpha>0){
			if(flip_x==false){x+=(infos[frame].start_x-pos_x)*scale;}else{x+=(infos[frame].flip_x-(infos[frame].width-pos_x))*scale;}
			y+=(infos[frame].start_y-pos_y)*scale;
			
			t2d.vertex[0]=t2d.vertex[4]=x;
			t2d.vertex[1]=t2d.vertex[3]=y;
			
			t2d.vertex[2]=t2d.vertex[6]=x+infos[frame].tex_coord_xl*scale;
			t2d.vertex[5]=t2d.vertex[7]=y+infos[frame].tex_coord_yl*scale;
			
			if(flip_x==true){
				Update(1,frame,alpha);
			}else{
				Update(0,frame,alpha);
			}
		}
	}
	
	/**
	 * Draws the frame cropped horizontally in proportion to now/max, from its left edge. now of
	 * zero or less draws nothing, and now at or above max draws the whole frame through AddLayer.
	 */
	public void AddLayerGraph(float x,float y,int frame,int now,int max){
		if(frame<0 || frame>=num_of_frame || now<=0){return;}
		if(now>=max){AddLayer(x,y,frame,255);return;}
		float fx1=infos[frame].start_x;
		float fx2=infos[frame].end_x;
		// Integer division happens before the float cast. Example: width 100, now 30, max 120
		// gives 3000/120 = 25; a value before start_x draws nothing, and one past end_x is
		// clamped.
		float fnx=(float)(now*infos[frame].width/max);
		if(fnx<fx1){return;}
		if(fnx>fx2){fnx=fx2;}
		
		y+=infos[frame].start_y;
		t2d.vertex[0]=t2d.vertex[4]=x+fx1;		
		t2d.vertex[2]=t2d.vertex[6]=x+fnx;
		
		t2d.vertex[1]=t2d.vertex[3]=y;
		t2d.vertex[5]=t2d.vertex[7]=y+infos[frame].tex_coord_yl;
		
		float fxl=fx2-fx1;
		float nxl=fnx-fx1;
		
		// The right texture edge is interpolated by the same share of the drawn length, so the
		// visible part is cut, not squeezed.
		float prot=nxl/fxl;
		float fnxtex=infos[frame].tex_coord_x+prot*(infos[frame].tex_coord_x2-infos[frame].tex_coord_x);
		
		t2d.tex_coord[0]=t2d.tex_coord[4]=infos[frame].tex_coord_x;
		t2d.tex_coord[1]=t2d.tex_coord[3]=infos[frame].tex_coord_y;
		
		t2d.tex_coord[2]=t2d.tex_coord[6]=fnxtex;
		t2d.tex_coord[5]=t2d.tex_coord[7]=infos[frame].tex_coord_y2;
		
		t2d.AddLayer(255);
	
	}
	/**
	 * Vertical form of AddLayerGraph: the frame is cropped from its top edge to now/max of its box
	 * height, with the bottom texture edge interpolated to match.
	 */
	public void AddLayerGraphY(float x,float y,int frame,int now,int max){
		if(frame<0 || frame>=num_of_frame || now<=0){return;}
		if(now>=max){AddLayer(x,y,frame,255);return;}
		float fy1=infos[frame].start_y;
		float fy2=infos[frame].end_y;
		float fny=(float)(now*infos[frame].height/max);
		if(fny<fy1){return;}
		if(fny>fy2){fny=fy2;}
		
		x+=infos[frame].start_x;
		t2d.vertex[0]=t2d.vertex[4]=x;		
		t2d.vertex[2]=t2d.vertex[6]=x+infos[frame].tex_coord_xl;
		
		t2d.vertex[1]=t2d.vertex[3]=y+fy1;
		t2d.vertex[5]=t2d.vertex[7]=y+fny;
		
		float fyl=fy2-fy1;
		float nyl=fny-fy1;
		
		float prot=nyl/fyl;
		float fnytex=infos[frame].tex_coord_y+prot*(infos[frame].tex_coord_y2-infos[frame].tex_coord_y);
		
		t2d.tex_coord[0]=t2d.tex_coord[4]=infos[frame].tex_coord_x;
		t2d.tex_coord[1]=t2d.tex_coord[3]=infos[frame].tex_coord_y;
		
		t2d.tex_coord[2]=t2d.tex_coord[6]=infos[frame].tex_coord_x2;
		t2d.tex_coord[5]=t2d.tex_coord[7]=fnytex;
		
		t2d.AddLayer(255);
	
	}
	
	/**
	 * Draws the frame scaled by unit_size and rotated by angle in radians about the centre of its
	 * full box, which lands on (x, y). Corners are taken relative to the centre, scaled, and
	 * rotated with the usual cos/sin matrix. Example: a 32x32 box with no trim at angle 0 puts the
	 * corners at x-16 and x+16.
	 */
	public void AddLayerModify(float x,float y,int frame,int alpha,float unit_size,float angle){
		if(alpha<=0 || frame<0 || frame>=num_of_frame){return;};
		// Out-of-range frames and non-positive alpha return early here, unlike the plain AddLayer
		// methods.
		float cx=infos[frame].width/2.0f;
		float cy=infos[frame].height/2.0f;
		
		float x1=infos[frame].start_x-cx;
		float y1=infos[frame].start_y-cy;
		float x2=infos[frame].end_x-cx;
		float y2=infos[frame].end_y-cy;
		
        x1*=unit_size;
        x2*=unit_size;
        y1*=unit_size;
        y2*=unit_size;
        
        float cos=(float)Math.cos(angle);
        float sin=(float)Math.sin(angle);
        t2d.vertex[0]=x+x1*cos+y1*-sin;
        t2d.vertex[1]=y+x1*sin+y1*cos;
        t2d.vertex[2]=x+x2*cos+y1*-sin;
        t2d.vertex[3]=y+x2*sin+y1*cos;
        t2d.vertex[4]=x+x1*cos+y2*-sin;
        t2d.vertex[5]=y+x1*sin+y2*cos;
        t2d.vertex[6]=x+x2*cos+y2*-sin;
        t2d.vertex[7]=y+x2*sin+y2*cos;
        
        Update(0,frame,alpha);
	}
	/**
	 * Same placement as AddLayerModify, but the texture is mirrored left to right through Update
	 * mode 1; the corner positions are unchanged.
	 */
	public void AddLayerModifyFlipX(float x,float y,int frame,int alpha,float unit_size,float angle){
		if(alpha<=0 || frame<0 || frame>=num_of_frame){return;};
		float cx=infos[frame].width/2.0f;
		float cy=infos[frame].height/2.0f;
		
		float x1=infos[frame].start_x-cx;
		float y1=infos[frame].start_y-cy;
		float x2=infos[frame].end_x-cx;
		float y2=infos[frame].end_y-cy;
		
        x1*=unit_size;
        x2*=unit_size;
        y1*=unit_size;
        y2*=unit_size;
        
        float cos=(float)Math.cos(angle);
        float sin=(float)Math.sin(angle);
        t2d.vertex[0]=x+x1*cos+y1*-sin;
        t2d.vertex[1]=y+x1*sin+y1*cos;
        t2d.vertex[2]=x+x2*cos+y1*-sin;
        t2d.vertex[3]=y+x2*sin+y1*cos;
        t2d.vertex[4]=x+x1*cos+y2*-sin;
        t2d.vertex[5]=y+x1*sin+y2*cos;
        t2d.vertex[6]=x+x2*cos+y2*-sin;
        t2d.vertex[7]=y+x2*sin+y2*cos;
        
        Update(1,frame,alpha);
	}
	/**
	 * x3, y3 shift the corners before scaling and rotation, so the point that lands on (x, y) is
	 * the box centre minus (x3, y3). Example: width 32 and x3 16 puts the left edge of the box on
	 * the pivot.
	 */
	public void AddLayerModifyPos(float x,float y,float x3,float y3,int frame,int alpha,float unit_size,float angle){
		if(alpha<=0 || frame<0 || frame>=num_of_frame){return;};
		float cx=infos[frame].width/2.0f;
		float cy=infos[frame].height/2.0f;
		
		float x1=infos[frame].start_x-cx+x3;
		float y1=infos[frame].start_y-cy+y3;
		float x2=infos[frame].end_x-cx+x3;
		float y2=infos[frame].end_y-cy+y3;
		
        x1*=unit_size;
        x2*=unit_size;
        y1*=unit_size;
        y2*=unit_size;
        
        float cos=(float)Math.cos(angle);
        float sin=(float)Math.sin(angle);
        t2d.vertex[0]=x+x1*cos+y1*-sin;
        t2d.vertex[1]=y+x1*sin+y1*cos;
        t2d.vertex[2]=x+x2*cos+y1*-sin;
        t2d.vertex[3]=y+x2*sin+y1*cos;
        t2d.vertex[4]=x+x1*cos+y2*-sin;
        t2d.vertex[5]=y+x1*sin+y2*cos;
        t2d.vertex[6]=x+x2*cos+y2*-sin;
        t2d.vertex[7]=y+x2*sin+y2*cos;
        
        Update(0,frame,alpha);
	}
	public void AddLayerModifyPosFlipX(float x,float y,float x3,float y3,int frame,int alpha,float unit_size,float angle){
		if(alpha<=0 || frame<0 || frame>=num_of_frame){return;};
		float cx=infos[frame].width/2.0f;
		float cy=infos[frame].height/2.0f;
		
		float x1=infos[frame].start_x-cx+x3;
		float y1=infos[frame].start_y-cy+y3;
		float x2=infos[frame].end_x-cx+x3;
		float y2=infos[frame].end_y-cy+y3;
		
        x1*=unit_size;
        x2*=unit_size;
        y1*=unit_size;
        y2*=unit_size;
        
        float cos=(float)Math.cos(angle);
        float sin=(float)Math.sin(angle);
        t2d.vertex[0]=x+x1*cos+y1*-sin;
        t2d.vertex[1]=y+x1*sin+y1*cos;
        t2d.vertex[2]=x+x2*cos+y1*-sin;
        t2d.vertex[3]=y+x2*sin+y1*cos;
        t2d.vertex[4]=x+x1*cos+y2*-sin;
        t2d.vertex[5]=y+x1*sin+y2*cos;
        t2d.vertex[6]=x+x2*cos+y2*-sin;
        t2d.vertex[7]=y+x2*sin+y2*cos;
        
        Update(1,frame,alpha);
	}
	/**
	 * Like AddLayerModify but with separate horizontal and vertical scale factors applied before
	 * rotation.
	 */
	public void AddLayerModifyScale(float x,float y,int frame,int alpha,float unit_size_x,float unit_size_y,float angle){
		if(alpha<=0 || frame<0 || frame>=num_of_frame){return;};
		float cx=infos[frame].width/2.0f;
		float cy=infos[frame].height/2.0f;
		
		float x1=infos[frame].start_x-cx;
		float y1=infos[frame].start_y-cy;
		float x2=infos[frame].end_x-cx;
		float y2=infos[frame].end_y-cy;
		
        x1*=unit_size_x;
        x2*=unit_size_x;
        y1*=unit_size_y;
        y2*=unit_size_y;
        
        float cos=(float)Math.cos(angle);
        float sin=(float)Math.sin(angle);
        t2d.vertex[0]=x+x1*cos+y1*-sin;
        t2d.vertex[1]=y+x1*sin+y1*cos;
        t2d.vertex[2]=x+x2*cos+y1*-sin;
        t2d.vertex[3]=y+x2*sin+y1*cos;
        t2d.vertex[4]=x+x1*cos+y2*-sin;
        t2d.vertex[5]=y+x1*sin+y2*cos;
        t2d.vertex[6]=x+x2*cos+y2*-sin;
        t2d.vertex[7]=y+x2*sin+y2*cos;
        
        Update(0,frame,alpha);
	}
	
	/**
	 * Ignores frames and rotates the full-texture coordinates about (0.5, 0.5) by angle. At angle
	 * 0 the corners map to (0,0), (1,0), (0,1), (1,1). At other angles coordinates leave 0..1, so
	 * the result depends on the texture's wrap mode.
	 */
	public void AddLayerDetailRotationTexture(float x,float y,float x2,float y2,int alpha,float angle){
		if(alpha>0){
			t2d.vertex[0]=t2d.vertex[4]=x;
			t2d.vertex[1]=t2d.vertex[3]=y;
			t2d.vertex[2]=t2d.vertex[6]=x2;
			t2d.vertex[5]=t2d.vertex[7]=y2;
						
			float cos=(float)Math.cos(angle);
			float sin=(float)Math.sin(angle);
			
			t2d.tex_coord[0]=0.5f+(-0.5f*-sin+-0.5f*cos);
			t2d.tex_coord[1]=0.5f+(-0.5f*cos+-0.5f*sin);
			
			t2d.tex_coord[2]=0.5f+(-0.5f*-sin+0.5f*cos);
			t2d.tex_coord[3]=0.5f+(-0.5f*cos+0.5f*sin);
			
			t2d.tex_coord[4]=0.5f+(0.5f*-sin+-0.5f*cos);
			t2d.tex_coord[5]=0.5f+(0.5f*cos+-0.5f*sin);
			
			t2d.tex_coord[6]=0.5f+(0.5f*-sin+0.5f*cos);
			t2d.tex_coord[7]=0.5f+(0.5f*cos+0.5f*sin);
			
			t2d.AddLayer(alpha);
		}
	}
	/**
	 * The trim offset is scaled along with the size, so the frame box corner stays at (x, y) at
	 * any scale.
	 */
	public void AddLayerScale(float x,float y,int frame,int alpha,float scale){
		if(alpha>0){
			x+=infos[frame].start_x*scale;
			y+=infos[frame].start_y*scale;
						
			t2d.vertex[0]=t2d.vertex[4]=x;
			t2d.vertex[2]=t2d.vertex[6]=x+infos[frame].tex_coord_xl*scale;
			t2d.vertex[1]=t2d.vertex[3]=y;
			t2d.vertex[5]=t2d.vertex[7]=y+infos[frame].tex_coord_yl*scale;
			
			Update(0,frame,alpha);
		}
	}
	/**
	 * Same placement as AddLayerScale using start_x, with the texture mirrored left to right.
	 */
	public void AddLayerScaleFlipX(float x,float y,int frame,int alpha,float scale){
		if(alpha>0){
			x+=infos[frame].start_x*scale;
			y+=infos[frame].start_y*scale;
			
			t2d.vertex[0]=t2d.vertex[4]=x;
			t2d.vertex[2]=t2d.vertex[6]=x+infos[frame].tex_coord_xl*scale;
			t2d.vertex[1]=t2d.vertex[3]=y;
			t2d.vertex[5]=t2d.vertex[7]=y+infos[frame].tex_coord_yl*scale;
			
			Update(1,frame,alpha);
		}
	}
	public void AddLayerScaleXY(float x,float y,int frame,int alpha,float scale_x,float scale_y){
		if(alpha>0){
			x+=infos[frame].start_x*scale_x;
			y+=infos[frame].start_y*scale_y;
			
			t2d.vertex[0]=t2d.vertex[4]=x;
			t2d.vertex[2]=t2d.vertex[6]=x+infos[frame].tex_coord_xl*scale_x;
			t2d.vertex[1]=t2d.vertex[3]=y;
			t2d.vertex[5]=t2d.vertex[7]=y+infos[frame].tex_coord_yl*scale_y;
			
			Update(0,frame,alpha);
		}
	}
	/**
	 * Maps the frame onto an arbitrary four-point shape: point 1 gets the top-left texel, 2
	 * top-right, 3 bottom-left and 4 bottom-right.
	 */
	public void AddLayerSoDetail( float x1,float y1,float x2,float y2,float x3,float y3,float x4,float y4,int frame,int alpha){
		if(alpha>0){
			t2d.vertex[0]=x1;
			t2d.vertex[1]=y1;
			t2d.vertex[2]=x2;
			t2d.vertex[3]=y2;
			t2d.vertex[4]=x3;
			t2d.vertex[5]=y3;
			t2d.vertex[6]=x4;
			t2d.vertex[7]=y4;
			
			Update(0,frame,alpha);
		}
	}
	
	//align: 0 - starts at x, 1 - centered on x, other - ends at x
	public void DrawNumFrontPlus(float x,float y,int align,int gap,int num,int basenum,int first,int a){
		// Lays out a number whose digits are frames basenum+0..9, with an extra frame first placed
		// to the left. The first pass adds each glyph width plus gap to get the total; the second
		// draws digits right to left from the least significant, then places first 16 pixels
		// lower.
		int real_x=0;
		int count=0;
		int tmpnum=num;
		real_x+=GetWidth(first)+gap;
		// do-while makes num 0 draw a single 0 digit.
		do{
			real_x+=(int)GetWidth(basenum+(tmpnum%10))+gap;
			tmpnum/=10;
		}while(tmpnum>0);
		float draw_x;
		// With align 0, drawing starts at x plus the total and moves left, so the number begins at
		// x. Align 1 centres it using integer half width, and any other value ends it at x.
		switch(align){
		case 0:
			draw_x=x+real_x;
			break;
		case 1:
			draw_x=x+real_x/2;
			break;
		default:
			draw_x=x;
			break;
		}
		tmpnum=num;
		do{
			count=(tmpnum%10);draw_x-=(GetWidth(basenum+(tmpnum%10))+gap);tmpnum/=10;
			AddLayer(draw_x,y,basenum+count,a);
		}while(tmpnum>0);
		draw_x-=(GetWidth(first)+gap);
		AddLayer(draw_x,y+16,first,a);
	}
	/**
	 * Runs the same layout as DrawNum without drawing and returns the x where the leftmost digit
	 * would start. Example: two digits 10 wide with gap 2, align 0, give x.
	 */
	public float GetNumFornt(float x,int align,int gap,int num,int basenum){
		int real_x=0;
		int count=0;
		int tmpnum=num;
		do{
			real_x+=(int)GetWidth(basenum+(tmpnum%10))+gap;
			tmpnum/=10;
		}while(tmpnum>0);
		float draw_x;
		switch(align){
		case 0:
			draw_x=x+real_x;
			break;
		case 1:
			draw_x=x+real_x/2;
			break;
		default:
			draw_x=x;
			break;
		}
		tmpnum=num;
		do{
			count=(tmpnum%10);draw_x-=(GetWidth(basenum+(tmpnum%10))+gap);tmpnum/=10;
		}while(tmpnum>0);
		return draw_x;
	};
	
	/**
	 * Example: 12 with digits 10 wide and gap 2 gives a total of 24; with align 0 the 2 is drawn
	 * at x+12, then the 1 at x.
	 */
	public void DrawNum(float x,float y,int align,int gap,int num,int basenum,int a){
		int real_x=0;
		int count=0;
		int tmpnum=num;
		do{
			real_x+=(int)GetWidth(basenum+(tmpnum%10))+gap;
			tmpnum/=10;
		}while(tmpnum>0);
		float draw_x;
		switch(align){
		case 0:
			draw_x=x+real_x;
			break;
		case 1:
			draw_x=x+real_x/2;
			break;
		default:
			draw_x=x;
			break;
		}
		tmpnum=num;
		do{
			count=(tmpnum%10);draw_x-=(GetWidth(basenum+(tmpnum%10))+gap);tmpnum/=10;
			
			AddLayer(draw_x,y,basenum+count,a);
		}while(tmpnum>0);
	
	}
	/**
	 * Like DrawNum, but a basecomma frame goes before every fourth, seventh and later digit
	 * counting from the right, so 1234567 gets two separators. The counter tris restarts at 1 each
	 * time a separator is added, in both the width pass and the drawing pass.
	 */
	public void DrawNumComma(float x,float y,int align,int gap,int num,int basenum,int basecomma,int a){
		int real_x=0;
		int count=0;
		int tmpnum=num;
		int tris=0;
		do{
			tris++;
			if(tris>3){
				real_x+=(int)GetWidth(basecomma)+gap;
				tris=1;
			}
			real_x+=(int)GetWidth(basenum+(tmpnum%10))+gap;
			tmpnum/=10;
		}while(tmpnum>0);
		float draw_x;
		switch(align){
		case 0:
			draw_x=x+real_x;
			break;
		case 1:
			draw_x=x+real_x/2;
			break;
		default:
			draw_x=x;
			break;
		}
		tmpnum=num;
		tris=0;
		do{
			tris++;
			// Going right to left, the separator is placed before the next digit, so it ends up to
			// the left of each completed group of three.
			if(tris>3){
				draw_x-=((int)GetWidth(basecomma)+gap);
				tris=1;
				AddLayer(draw_x,y,basecomma,a);
			}
			count=(tmpnum%10);draw_x-=(GetWidth(basenum+(tmpnum%10))+gap);tmpnum/=10;
			
			AddLayer(draw_x,y,basenum+count,a);
		}while(tmpnum>0);
	}
	/**
	 * Draws a stretchable box from the nine frames built by LoadInfoNinePatch as one batch. The
	 * centre and the four edges stretch to fill the box, and the corners keep their natural size.
	 * The right and bottom pieces end at +1 to match the one-pixel-larger quads that AddLayer
	 * draws for the corners.
	 */
	public void DrawNinePatch(float x,float y,float xl,float yl,int alpha){
		RenderStart();
		//center and edges are stretched, corners drawn as they are
		AddLayerDetail(x+GetWidth(0),y+GetHeight(0),x+xl-GetWidth(2),y+yl-GetHeight(2),4,alpha);
		AddLayerDetail(x+GetWidth(0),y,x+xl-GetWidth(2),y+GetHeight(1),1,alpha);
		AddLayerDetail(x+GetWidth(6),y+yl-GetHeight(7),x+xl-GetWidth(8),y+yl+1,7,alpha);
		AddLayerDetail(x,y+GetHeight(0),x+GetWidth(3),y+yl-GetHeight(6),3,alpha);
		AddLayerDetail(x+xl-GetWidth(5),y+GetHeight(2),x+xl+1,y+yl-GetHeight(8),5,alpha);
		AddLayer(x,y,0,alpha);
		AddLayer(x+xl-GetWidth(2),y,2,alpha);
		AddLayer(x,y+yl-GetHeight(6),6,alpha);
		AddLayer(x+xl-GetWidth(8),y+yl-GetHeight(8),8,alpha);
		Rendering();
	}
}
