package com.obnerio.omegaapocalypse;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.calravo.game_info.infos;
import com.calravo.process.proc_trans;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.microedition.khronos.opengles.GL11;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stand-in for the phone's part, run under Robolectric: it builds the Activity, plays the GL
 * thread for the renderer that the Activity registered (surface created and changed, then a frame
 * about every 16 ms of real time, with the main looper idled after each), and delivers taps, drags
 * and back presses to the Activity as MotionEvents and KeyEvents.
 *
 * Run from the command line (see README): mvn -q test -Dtest=phone -Dseconds=10 -Dinput="..."
 */
@RunWith(RobolectricTestRunner.class)
public class phone
{
	static final String[] screens = { "", "", "game", "stat", "hero select" };
	public static tritium_activity activity;
	public static GLSurfaceView.Renderer renderer;
	public static gl_stand_in gl;
	static GL11 gl11;
	static long last_frame;
	// the screen (gp mode) of the last frame
	public static int shown_mode;

	public static void Start() throws Exception
	{
		Start(1280, 720);
	}

	public static void Start(int w, int h) throws Exception
	{
		ShadowLog.stream = System.out;
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// a new process starts with no fade under way
		proc_trans.SetMode(proc_trans.MODE_EFFECT_NONE);
		proc_trans.SetMode(proc_trans.MODE_EFFECT_IN);
		activity = Robolectric.buildActivity(tritium_activity.class).setup().get();
		Field f = GLSurfaceView.class.getDeclaredField("mRenderer");
		f.setAccessible(true);
		renderer = (GLSurfaceView.Renderer)f.get(activity.view);
		gl = new gl_stand_in();
		gl11 = gl.Create();
		renderer.onSurfaceCreated(gl11, null);
		renderer.onSurfaceChanged(gl11, w, h);
		shown_mode = -1;
		last_frame = 0;
	}

	public static void Frame() throws Exception
	{
		long wait = last_frame + 16 - System.currentTimeMillis();
		if(wait > 0) Thread.sleep(wait);
		last_frame = System.currentTimeMillis();
		gl.Clear();
		renderer.onDrawFrame(gl11);
		shadowOf(Looper.getMainLooper()).idle();
		if(gp.mode != shown_mode)
		{
			shown_mode = gp.mode;
			System.out.println("phone: screen " + screens[shown_mode] + " (mode " + shown_mode + ")");
		}
	}

	public static void Run(int ms) throws Exception
	{
		long end = System.currentTimeMillis() + ms;
		do Frame(); while(System.currentTimeMillis() < end);
	}

	static void Touch(int action, int id, float x, float y)
	{
		MotionEvent.PointerProperties[] pp = { new MotionEvent.PointerProperties() };
		pp[0].id = id;
		MotionEvent.PointerCoords[] pc = { new MotionEvent.PointerCoords() };
		pc[0].x = x * Var.scale_value_x;
		pc[0].y = y * Var.scale_value_y;
		long now = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(now, now, action, 1, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
		activity.dispatchTouchEvent(ev);
		ev.recycle();
	}

	// x and y are virtual screen coordinates (shared/game-data.md section 5)
	public static void Down(int id, float x, float y) { Touch(MotionEvent.ACTION_DOWN, id, x, y); }
	public static void Move(int id, float x, float y) { Touch(MotionEvent.ACTION_MOVE, id, x, y); }
	public static void Up(int id, float x, float y) { Touch(MotionEvent.ACTION_UP, id, x, y); }

	public static void Tap(float x, float y) throws Exception
	{
		Down(0, x, y);
		Frame();
		Frame();
		Up(0, x, y);
		Frame();
		Frame();
	}

	public static void Back() throws Exception
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Frame();
	}

	/**
	 * Input: "tap X,Y@MS; drag X1,Y1>X2,Y2@MS+HOLD; back@MS", times in ms from the start. The
	 * phone's files are kept in target/phone, so a second run starts where the first one ended.
	 */
	@Test
	public void run() throws Exception
	{
		File keep = new File("target/phone");
		File files = org.robolectric.RuntimeEnvironment.getApplication().getFilesDir();
		keep.mkdirs();
		for(File k : keep.listFiles()) Files.copy(k.toPath(), new File(files, k.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		Start();
		long start = System.currentTimeMillis();
		long end = start + 1000L * Integer.parseInt(System.getProperty("seconds", "10"));
		String input = System.getProperty("input", "");
		for(String step : input.split(";"))
		{
			step = step.trim();
			if(step.isEmpty()) continue;
			String[] at = step.split("@");
			String[] time = at[1].split("\\+");
			while(System.currentTimeMillis() < start + Long.parseLong(time[0].trim())) Frame();
			String[] word = at[0].trim().split("\\s+");
			System.out.println("phone: " + step);
			if(word[0].equals("back")) Back();
			else
			{
				String[] xy = word[1].split(">");
				String[] a = xy[0].split(",");
				if(word[0].equals("tap")) Tap(Float.parseFloat(a[0]), Float.parseFloat(a[1]));
				else
				{
					String[] b = xy[1].split(",");
					Down(0, Float.parseFloat(a[0]), Float.parseFloat(a[1]));
					Frame();
					Move(0, Float.parseFloat(b[0]), Float.parseFloat(b[1]));
					Run(time.length > 1 ? Integer.parseInt(time[1].trim()) : 300);
					Up(0, Float.parseFloat(b[0]), Float.parseFloat(b[1]));
					Frame();
				}
			}
		}
		while(System.currentTimeMillis() < end) Frame();
		System.out.println("phone: last frame drew " + gl.Quads() + " quads in " + gl.draws + " draw calls, per texture " + gl.quads);
		System.out.println("phone: save hero type " + infos.save.hero.type + ", difficulty " + infos.save.hero.dificult
				+ ", stage " + infos.save.hero.stage.Get() + ", stat points " + infos.save.hero.stat_point.Get()
				+ ", levels ap " + infos.save.hero.lv_ap.Get() + " dp " + infos.save.hero.lv_dp.Get()
				+ " hp " + infos.save.hero.lv_hp.Get() + " attack speed " + infos.save.hero.lv_speed_attack.Get()
				+ " hit skip " + infos.save.hero.lv_hit_skip.Get() + " skill " + infos.save.hero.lv_skill_dmg.Get()
				+ " move speed " + infos.save.hero.lv_speed_move.Get() + " tuna " + infos.save.hero.lv_tuna_dmg.Get()
				+ ", game in progress " + infos.save.is_play_game);
		for(File k : files.listFiles()) if(k.isFile()) Files.copy(k.toPath(), new File(keep, k.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
