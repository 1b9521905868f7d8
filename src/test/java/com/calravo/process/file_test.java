/*
 * Exercises proc_file. The same small file is read from two folders and a zip, each picked by
 * Init, with byte ranges read from the SD-card source. The asset source is checked, and downloads
 * come from a local HTTP server. A texture's frame table is parsed from text, and T_STRING's
 * indexing rules are checked.
 */
package com.calravo.process;

import static org.junit.Assert.*;

import android.os.Environment;

import com.calravo.module.T_STRING;
import com.calravo.module.t_tex;
import com.obnerio.omegaapocalypse.Var;
import com.obnerio.omegaapocalypse.phone;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// job 17 (file sources and LoadWWW) and job 24 (frame tables and text tables from .txt)
@RunWith(RobolectricTestRunner.class)
public class file_test
{
	static final byte[] data = "one file".getBytes();

	@Test
	public void the_same_file_loads_from_sd_card_app_folder_and_zip() throws Exception
	{
		phone.Start();
		File omega = new File(Environment.getExternalStorageDirectory(), "omega");
		omega.mkdirs();
		Files.write(new File(omega, "a.txt").toPath(), data);
		Files.write(new File(Var.T_Context.getExternalFilesDir(null), "a.txt").toPath(), data);
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(omega, "omega.zip")));
		zip.putNextEntry(new ZipEntry("a.txt"));
		zip.write(data);
		zip.close();

		// Each source must find a.txt, miss b.txt and return the same bytes, one of the three
		// copies written above.
		int[] types = { proc_file.FILE_TYPE_SDCARD, proc_file.FILE_TYPE_SDCARD_HOME, proc_file.FILE_TYPE_OBB };
		for(int type : types)
		{
			proc_file.Init(type);
			assertTrue(proc_file.HasFile("a.txt"));
			assertFalse(proc_file.HasFile("b.txt"));
			assertArrayEquals(data, proc_file.Load("a.txt"));
		}
		proc_file.Init(proc_file.FILE_TYPE_SDCARD);
		// 4 bytes from offset 4 of "one file" are "file"; 10 bytes from offset 4 run past the
		// 8-byte file, giving null.
		assertEquals("file", new String(proc_file.Load_pos("a.txt", 4, 4)));
		assertNull(proc_file.Load_pos("a.txt", 4, 10));
		proc_file.Init(proc_file.FILE_TYPE_ASSET);
		assertTrue(proc_file.HasFile("balance/nhero.jsn"));
		// The asset source reads only assets, so the file written to storage isn't found there.
		assertNull(proc_file.Load("a.txt"));
	}

	@Test
	public void load_www_downloads_from_a_server() throws Exception
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Only /f is served, so /none gets the server's 404 and LoadWWW must return null for it.
		server.createContext("/f", x -> { x.sendResponseHeaders(200, data.length); x.getResponseBody().write(data); x.close(); });
		server.start();
		try
		{
			String url = "http://127.0.0.1:" + server.getAddress().getPort();
			assertArrayEquals(data, proc_file.LoadWWW(url + "/f"));
			assertEquals("one file", proc_file.LoadStringWWW(url + "/f"));
			assertNull(proc_file.LoadWWW(url + "/none"));
		}
		finally
		{
			server.stop(0);
		}
	}

	@Test
	public void frame_and_text_tables_read_from_text() throws Exception
	{
		phone.Start();
		File omega = new File(Environment.getExternalStorageDirectory(), "omega");
		omega.mkdirs();
		Files.write(new File(omega, "t.png").toPath(), Files.readAllBytes(new File("src/main/assets/popup.png").toPath()));
		// unit 8x8; a row of 2 cells 2x2 units, then 1 cell 1x1 unit at unit (0,2); no line feed at the end
		Files.write(new File(omega, "t.txt").toPath(), "// frames\n0,8,8,0,0,2,2,2,1,0,2\r\n0,8,8,0,2,1,1,1,1,0,1".getBytes());
		proc_file.Init(proc_file.FILE_TYPE_SDCARD);
		t_tex tex = proc_file.LoadTexture("t", true);
		// The comment line is skipped and the last line is read without a line feed, giving three
		// frames. Two units of 8 are 16 pixels and size reads 15; one unit is 8 pixels and reads
		// 7.
		assertEquals(3, tex.num_of_frame);
		assertEquals(15, (int)tex.GetWidth(0));
		assertEquals(15, (int)tex.GetHeight(1));
		assertEquals(7, (int)tex.GetWidth(2));

		T_STRING ts = new T_STRING();
		// Each line is group, index, text, and @ turns into a double quote. Index -1 goes one past
		// the highest index the group has used, so "second" lands at 2 and "third" at 3 even after
		// "zero" was placed at 0.
		ts.RealParsing("0,1,first\n0,-1,second\n1,-1,@quoted@\n0,0,zero\n0,-1,third");
		assertEquals("zero", new String(ts.data[0][0]));
		assertEquals("first", new String(ts.data[0][1]));
		assertEquals("second", new String(ts.data[0][2]));
		assertEquals("third", new String(ts.data[0][3]));
		assertEquals("\"quoted\"", new String(ts.data[1][0]));
	}
}
