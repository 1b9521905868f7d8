package com.obnerio.omegaapocalypse;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the phone's OpenGL ES 1.1 (GL11), which the host has not got. Every call succeeds
 * and draws nothing; glGenTextures hands out unique non-zero ids, and the draw calls are counted
 * (glDrawElements calls, quads per bound texture and where each quad starts) so that a run can
 * show what was drawn.
 */
public class gl_stand_in implements InvocationHandler
{
	int next_id;
	int bound;
	public int draws;
	// texture id -> quads drawn with it since the last Clear
	public Map<Integer, Integer> quads = new TreeMap<Integer, Integer>();
	// left x of each quad drawn since the last Clear, in drawing order
	public List<Float> lefts = new ArrayList<Float>();
	FloatBuffer vertices;

	public GL11 Create()
	{
		return (GL11)Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class }, this);
	}

	public void Clear()
	{
		draws = 0;
		quads.clear();
		lefts.clear();
	}

	public int Quads()
	{
		int ret = 0;
		for(int n : quads.values()) ret += n;
		return ret;
	}

	public Object invoke(Object proxy, Method m, Object[] args)
	{
		String name = m.getName();
		if(name.equals("glGenTextures"))
		{
			int[] ids = (int[])args[1];
			for(int i = 0; i < (Integer)args[0]; i++) ids[(Integer)args[2] + i] = ++next_id;
		}
		else if(name.equals("glBindTexture")) bound = (Integer)args[1];
		else if(name.equals("glVertexPointer")) vertices = (FloatBuffer)args[3];
		else if(name.equals("glDrawElements"))
		{
			draws++;
			quads.merge(bound, (Integer)args[1] / 6, Integer::sum);
			for(int i = 0; i < (Integer)args[1] / 6; i++) lefts.add(vertices.get(i * 8));
		}
		else if(name.equals("hashCode")) return System.identityHashCode(proxy);
		else if(name.equals("equals")) return proxy == args[0];
		else if(name.equals("toString")) return "gl_stand_in";
		Class<?> r = m.getReturnType();
		if(r == boolean.class) return false;
		if(r == int.class) return 0;
		if(r == float.class) return 0f;
		return null;
	}
}
