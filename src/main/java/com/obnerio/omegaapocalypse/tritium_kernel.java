/*
 * Connects GLSurfaceView to the game. Surface creation starts t2d and runs gp.InitGameProcess, and
 * each size change derives a virtual screen that layouts such as mod_select centre their 1280x720
 * design in. Every frame then calls gp.GameProcess.
 */
package com.obnerio.omegaapocalypse;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.calravo.module.t2d;
import com.calravo.module.t_util;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

class tritium_kernel implements GLSurfaceView.Renderer
{
	Context cont;
	public tritium_kernel(Context context)
	{
		cont = context;
	}

	public void onSurfaceCreated(GL10 gl,EGLConfig config)
	{
		/****************
		 * Surface Create
		 ****************/
		
		t_util.Print("onSurfaceCreated");
		// The cast requires a GL11 context; fog, lighting, culling, depth, stencil and multisample
		// are turned off for flat 2D drawing.
		GL11 n_gl = (GL11)gl;
		t2d.StartUp(n_gl,1000);
		n_gl.glDisable(GL10.GL_FOG);
		n_gl.glDisable(GL10.GL_LIGHTING);
		n_gl.glDisable(GL10.GL_CULL_FACE);
		n_gl.glDisable(GL10.GL_COLOR_MATERIAL);
		n_gl.glDisable(GL10.GL_STENCIL_TEST);
		n_gl.glDisable(GL10.GL_DEPTH_TEST);
		n_gl.glDisable(GL10.GL_MULTISAMPLE);
		gp.InitGameProcess();
	}

	public void onSurfaceChanged(GL10 gl, int w, int h)
	{
		/*****************
		 * Surface Change
		 *****************/
		t_util.Print("onSurfaceChanged");
		Var.real_width = w;
		Var.real_height = h;
		// width the screen would have at a height of 720
		int xl = (w*720)/h;
		// The shorter side keeps its 1280x720 value. 2400x1080 gives xl=1600, so the screen is
		// 1600x720 at scale 1.5. 1024x768 gives xl=960, so it is 1280x960 at scale 0.8.
		if(xl >= 1280)
		{
			Var.screen_width = xl;
			Var.screen_height = 720;
		}
		else
		{
			Var.screen_width = 1280;
			Var.screen_height = (h*1280)/w;
		}
		// These scales convert virtual units to real pixels. t2d draws in the virtual resolution
		// across the whole viewport.
		Var.scale_value_x = (float)w/Var.screen_width;
		Var.scale_value_y = (float)h/Var.screen_height;
		t2d.SetResolution(Var.screen_width, Var.screen_height);
		t2d.SetViewPort(0,0,w,h);
		t_util.Print("screen_width - " + Var.screen_width + ", screen_height - " + Var.screen_height);
		t_util.Print("real_width - " + Var.real_width + ", real_height - " + Var.real_height);
		t_util.Print("scale_x - " + Var.scale_value_x + ", scale_y - " + Var.scale_value_y);
	}

	public void onDrawFrame(GL10 gl)
	{
		/**********
		 * Surface
		 **********/
		gp.GameProcess();
	}
}
