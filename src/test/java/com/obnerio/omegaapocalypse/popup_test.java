/*
 * Checks the popup pool and the loading dialog on a freshly started activity under Robolectric.
 * The first test empties the pool, then steps one popup through its modes with Process, reading
 * its zoom from where drawn quads land. The second checks which keys the dialog consumes.
 */
package com.obnerio.omegaapocalypse;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.calravo.module.t2d;
import com.calravo.module.t_popup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// job 22 (popup pool and its timing) and job 23 (loading dialog)
@RunWith(RobolectricTestRunner.class)
public class popup_test
{
	@Test
	public void popup_pool_appears_stands_and_disappears() throws Exception
	{
		phone.Start();
		proc_popup.Init();
		t_popup[] taken = new t_popup[proc_popup.MAXIMUM_POPUP];
		for(int i = 0; i < taken.length; i++)
		{
			taken[i] = proc_popup.GetPopup();
			taken[i].Popup();
		}
		// With every slot handed out, the pool has nothing left to give.
		assertNull(proc_popup.GetPopup());
		t_popup pop = taken[0];
		Var.addtime = 100;
		assertFalse(pop.Process());
		pop.Zoom();
		// With Var.addtime at 100, one Process call leaves the zoom at 0.505.
		assertEquals(0.505f, t2d.zoom, 0.001f);
		phone.gl.Clear();
		t2d.DrawBar(0, 0, 10, 10, 0, 0, 0, 255);
		// A bar at x 0 under zoom 0.505 starts at 640 - 640 * 0.505 = 316.8, so zoom scales about
		// x 640, the middle of the 1280-wide screen.
		assertEquals(640 - 640 * 0.505f, phone.gl.lefts.get(0), 0.01f);
		pop.Restore();
		pop.Process();
		assertEquals(t_popup.MODE_POPUP_STAND, pop.mode);
		assertFalse(pop.Process());
		// Exit needs two Process calls: the first returns false, the second true, keeping the
		// value passed in.
		pop.Exit(7);
		assertFalse(pop.Process());
		assertTrue(pop.Process());
		assertEquals(7, pop.exit_ret);
		// A finished popup returns to the pool.
		assertSame(pop, proc_popup.GetPopup());
	}

	@Test
	public void loading_dialog_swallows_keys_but_system_ones() throws Exception
	{
		phone.Start();
		prog_dialog d = prog_dialog.show(phone.activity, "", "");
		assertTrue(d.isShowing());
		assertTrue(d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(d.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertTrue(d.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertTrue(d.isShowing());
		// Volume and menu keys go unhandled, so the system still gets them.
		assertFalse(d.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(d.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
	}
}
