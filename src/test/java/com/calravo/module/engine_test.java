/*
 * Covers the engine helpers. These are a packet client talking to a local echo server, base64 and
 * byte packing, a bit set, and where digits, mirrored frames and text are drawn, read back from
 * the phone's recording GL. They also cover the number tracer and t_util's network, audio,
 * telephony, hashing and geometry helpers.
 */
package com.calravo.module;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.obnerio.omegaapocalypse.Var;
import com.obnerio.omegaapocalypse.c_res;
import com.obnerio.omegaapocalypse.phone;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

// jobs 18 to 21 and 25: packet client, byte helpers, number and text drawing, phone helpers
@RunWith(RobolectricTestRunner.class)
public class engine_test
{
	@Test
	public void client_sends_and_splits_packets_with_a_server() throws Exception
	{
		// Port 0 lets the system pick a free port, and a backlog of 1 is enough for the single
		// client.
		ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		// The thread copies back every byte until the client closes, so whatever framing Send adds
		// comes back unchanged for Receive to split.
		Thread echo = new Thread(() -> {
			try(Socket s = server.accept())
			{
				InputStream in = s.getInputStream();
				OutputStream out = s.getOutputStream();
				byte[] b = new byte[256];
				int n;
				while((n = in.read(b)) > 0) out.write(b, 0, n);
			}
			catch(Exception e) {}
		});
		echo.start();
		t_client c = new t_client(1024, 1024);
		assertTrue(c.Connect("127.0.0.1", server.getLocalPort()));
		c.Send("ab".getBytes(), 2);
		// A zero-length send must still arrive as its own packet; Receive returning null or empty
		// data both count as "".
		c.Send(null, 0);
		c.Send("cde".getBytes(), 3);
		assertFalse(c.idle_send());
		List<String> got = new ArrayList<String>();
		long end = System.currentTimeMillis() + 5000;
		// Polls for up to 5 s. idle_receive reads what has arrived, and a packet is taken only
		// once it is complete, so the three must come back in send order.
		while(got.size() < 3 && System.currentTimeMillis() < end)
		{
			c.idle_receive();
			if(c.buf_receive.is_complete_packet())
			{
				t_byte p = c.Receive();
				got.add(p == null ? "" : new String(p.GetData()));
			}
		}
		assertEquals(List.of("ab", "", "cde"), got);
		c.Close();
		server.close();
		assertFalse(c.IsConnect());
		// The server is closed, so a new connection to its port must fail.
		assertFalse(new t_client(64, 64).Connect("127.0.0.1", server.getLocalPort()));
	}

	@Test
	public void byte_helpers() throws Exception
	{
		byte[] all = new byte[256];
		// All 256 byte values make the encoder use every base64 character, including + and /.
		for(int i = 0; i < 256; i++) all[i] = (byte)i;
		String plain = base64.encode(all);
		assertEquals(android.util.Base64.encodeToString(all, android.util.Base64.NO_WRAP), plain);
		assertArrayEquals(all, base64.decode(plain));
		String url = base64.encode_url(all);
		// The URL form swaps + for ~ and / for !, with the rest of the output the same.
		assertEquals(plain.replace('+', '~').replace('/', '!'), url);
		assertArrayEquals(all, base64.decode_url(url));
		assertArrayEquals("ab".getBytes(), base64.decode(base64.encode("ab")));

		byte[] b = new byte[16];
		// Int at 0, short at 4 and long at 6 fill bytes 0 to 13 without overlapping.
		ts_byte.PutInt(b, 0, -2);
		ts_byte.PutShort(b, 4, (short)0x1234);
		ts_byte.PutLong(b, 6, 0x0102030405060708L);
		assertEquals(-2, ts_byte.GetInt(b, 0));
		assertEquals(0x1234, ts_byte.GetShort(b, 4));
		assertEquals(0x0102030405060708L, ts_byte.GetLong(b, 6));
		// Byte 4 reads 0x34, the low byte of 0x1234, so PutShort stores the low byte first.
		assertEquals(0x34, ts_byte.GetByte(b, 4));

		t_boolean bits = new t_boolean(10);
		// 10 bits round up to 2 bytes.
		assertEquals(2, bits.size_alloc);
		bits.SetBit(9);
		assertTrue(bits.GetBit(9));
		assertFalse(bits.GetBit(8));
		bits.Clear();
		assertFalse(bits.GetBit(9));
	}

	@Test
	public void numbers_are_placed_by_alignment() throws Exception
	{
		phone.Start();
		// menu frames 8..17 are digits 20 wide; gap 2, so 123 is 64 wide
		T_NUMBER n = new T_NUMBER(c_res.tex, 8, 2, 20);
		t_tex_num t = new t_tex_num(c_res.tex, 8, 2, 20);
		float[] left = new float[3];
		// Each alignment is drawn by both number classes, giving six lefts, three per class in the
		// same order. Neighbouring lefts differ by 22 (width 20 plus gap 2) and fall from first to
		// last, so the third left is the front digit, which GetFrontX must return.
		for(int align = 0; align < 3; align++)
		{
			phone.gl.Clear();
			n.RenderStart();
			n.Draw(500, 0, align, 123);
			n.Rendering();
			t.RenderStart();
			t.Draw(500, 0, align, 123, 255);
			t.Rendering();
			List<Float> l = phone.gl.lefts;
			assertEquals(6, l.size());
			assertEquals(22f, l.get(0) - l.get(1), 0.01f);
			assertEquals(22f, l.get(1) - l.get(2), 0.01f);
			assertEquals(l.subList(0, 3), l.subList(3, 6));
			assertEquals(l.get(2), n.GetFrontX(500, align, 123), 0.01f);
			assertEquals(l.get(2), t.GetFrontX(500, align, 123), 0.01f);
			left[align] = l.get(2);
		}
		// left: the first digit starts at x; right: the last digit ends at x
		assertEquals(500f, left[0], 0.01f);
		// Align 1 puts the front 32 left of align 0, half of the 64 width; align 2 puts it 64 left
		// of x, so the number ends at x.
		assertEquals(32f, left[0] - left[1], 0.01f);
		assertEquals(500f, left[2] + 64, 0.01f);
		phone.gl.Clear();
		t.RenderStart();
		t.Draw(500, 0, 0, -45);
		t.Draw(500, 0, 0, -45, 255);
		t.Rendering();
		// For -45 each draw call records two lefts, 500 and 522, and the front stays at x 500 with
		// both classes.
		assertEquals(List.of(522f, 500f, 522f, 500f), phone.gl.lefts);
		assertEquals(500f, t.GetFrontX(500, 0, -45), 0.01f);
		assertEquals(500f, n.GetFrontX(500, 0, -45), 0.01f);
		// a mirrored frame is moved by its right margin
		c_res.tex.infos[8].flip_x = 3;
		phone.gl.Clear();
		c_res.tex.RenderStart();
		c_res.tex.AddLayerFlipX(500, 0, 8);
		c_res.tex.AddLayerFlipX(500, 0, 8, 255);
		c_res.tex.Rendering();
		// Restored right after drawing, so the shared menu texture is drawn unmirrored again.
		c_res.tex.infos[8].flip_x = 0;
		assertEquals(List.of(503f, 503f), phone.gl.lefts);

		t_trace_num trace = new t_trace_num();
		trace.Init(0);
		// With 16 ms frames one step must land strictly between 0 and 100, and at most 50 more
		// steps must reach 100 exactly.
		Var.addtime = 16;
		trace.Process(100);
		assertTrue(trace.Get() > 0 && trace.Get() < 100);
		for(int i = 0; i < 50 && trace.Get() != 100; i++) trace.Process(100);
		assertEquals(100, trace.Get());
		// the steps reach 10 when chasing 8, and stop at 8
		trace.Init(0);
		Var.addtime = 100;
		trace.Process(8);
		assertEquals(8, trace.Get());
	}

	@Test
	public void text_is_drawn_by_alignment() throws Exception
	{
		phone.Start();
		// measureText gives one pixel per character here
		t_font_free free = new t_font_free();
		free.Make(256, 32, 20, 255, 255, 255, 255, "abcd");
		phone.gl.Clear();
		// Under one pixel per character "abcd" is 4 wide, so align 1 moves it left by 2 and align
		// 2 by 4.
		free.Draw(100, 10, 1);
		free.Draw(100, 10, 2);
		assertEquals(List.of(98f, 96f), phone.gl.lefts);

		t_font_line line = new t_font_line();
		line.Insert(255, 255, 255, 255, "line");
		line.Build();
		phone.gl.Clear();
		line.Draw(10, 10);
		// The built line is drawn as five pieces whose lefts are 128 apart, starting at x 10.
		assertEquals(List.of(10f, 138f, 266f, 394f, 522f), phone.gl.lefts);

		c_res.fnts.Insert(12, "abcdef");
		c_res.fnts.Build();
		phone.gl.Clear();
		c_res.fnts.DrawNow(100, 10, 1, 12);
		// "abcdef" is 6 wide, so centring on 100 starts it at 97.
		assertEquals(List.of(97f), phone.gl.lefts);
	}

	@Test
	public void phone_helpers_and_maths() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With Wi-Fi connected, IsConnect is true and PossibleTurnOn false; with no Wi-Fi or
		// mobile info, both flip.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(t_util.IsConnect(app));
		assertFalse(t_util.PossibleTurnOn(app));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertFalse(t_util.IsConnect(app));
		assertTrue(t_util.PossibleTurnOn(app));

		WifiManager wm = (WifiManager)app.getSystemService(Context.WIFI_SERVICE);
		wm.setWifiEnabled(false);
		t_util.TurnOnWifi(app);
		assertTrue(wm.isWifiEnabled());

		AudioManager am = (AudioManager)app.getSystemService(Context.AUDIO_SERVICE);
		am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertFalse(t_util.IsNormalRingMode(app));
		t_util.SetNormalRingMode(app);
		assertTrue(t_util.IsNormalRingMode(app));

		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, "android.permission.READ_PRIVILEGED_PHONE_STATE",
				Manifest.permission.READ_PHONE_NUMBERS);
		TelephonyManager tm = (TelephonyManager)app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("356938035643809");
		shadowOf(tm).setLine1Number("123456789012");
		// The id must parse as a UUID that prints back the same, and a second call must return the
		// same id.
		String id = t_util.GetDevicesUUID(app);
		assertEquals(id, java.util.UUID.fromString(id).toString());
		assertEquals(id, t_util.GetDevicesUUID(app));
		// The expected number is the line number without its first two digits and with a leading
		// 0.
		assertEquals("03456789012", t_util.getPhoneNumber(app));
		assertTrue(t_util.GetPhoneInfo(app).startsWith("Phone(123456789012)"));

		// MD5 is returned as upper-case hex.
		assertEquals("900150983CD24FB0D6963F7D28E17F72", t_util.MD5("abc"));
		assertEquals("C0C6E70680BF5A0ABF36C4A5B1F3A1B2", t_util.MD5("가"));
		// euc_kr encodes this one Hangul syllable as two bytes.
		assertArrayEquals(new byte[] { (byte)0xb0, (byte)0xa1 }, t_util.euc_kr("가"));

		// Crash tests a point against the box from (0,0) to (10,10): (5,5) is inside and (15,5)
		// outside; CrashTwoBox finds the first pair of boxes overlapping and the second apart.
		assertTrue(t_util.Crash(5, 5, 0, 0, 10, 10));
		assertFalse(t_util.Crash(15, 5, 0, 0, 10, 10));
		assertTrue(t_util.CrashTwoBox(0f, 0f, 10f, 10f, 5f, 5f, 15f, 15f));
		assertFalse(t_util.CrashTwoBox(0f, 0f, 10f, 10f, 20f, 20f, 30f, 30f));
		assertEquals(5, t_util.Length(3, 8));
		// The angle from (0,0) to (10,0) is PI/2, and moving 10 at PI/2 changes x by -10.
		assertEquals(t_util.PI / 2, t_util.GetAngle(0, 0, 10, 0), 0.001f);
		assertEquals(-10f, t_util.GetAngleMoveX(t_util.PI / 2, 10f), 0.001f);
	}
}
