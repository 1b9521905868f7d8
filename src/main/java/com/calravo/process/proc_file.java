/*
 * Loads game data as bytes, strings, parsed T_STRING tables or t_tex textures from one of four
 * sources chosen by type_file: APK assets, an omega folder under external storage, the app's own
 * external files directory, or an archive read through t_zip. Init must run first, because it
 * stores the source type and the context and points t_zip at omega/omega.zip. HasFile, Load and
 * Load_pos switch on type_file to the matching reader, and LoadString, LoadTString and the texture
 * loaders all build on Load. LoadWWW and LoadStringWWW fetch from a URL whatever the source type.
 * Most read failures are caught, printed and turned into a null result.
 */
package com.calravo.process;

import android.content.Context;
import android.os.Environment;

import com.obnerio.omegaapocalypse.Var;
import com.calravo.module.T_STRING;
import com.calravo.module.t_tex;
import com.calravo.module.t_util;
import com.calravo.module.t_zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class proc_file
{	
	public static final int FILE_TYPE_ASSET = 0;          // 에셋에서 가져옴
	public static final int FILE_TYPE_SDCARD = 1;         // SD카드에서 가져옴
	public static final int FILE_TYPE_SDCARD_HOME = 2;    // SD카드의 홈 디렉토리 (외장)
	public static final int FILE_TYPE_OBB = 3; 		// OBB에서 가져옴
	
	/**
	 * Read by HasFile, Load, Load_pos and GetOggName; a value outside 0 to 3 makes them report the
	 * file as absent or return null.
	 */
	public static int type_file;
	
	
	/**
	 * Used for assets and the app's external files directory; it stays null until Init has run.
	 */
	private static Context cont;
	
	
	
	
	public static void Init( int type )
	{
		type_file = type;
		cont = Var.T_Context;
		
		// t_zip is pointed at this archive on every Init call, not only when the OBB source is
		// chosen.
		String full = Environment.getExternalStorageDirectory().getPath() + "/omega/omega.zip";
		t_zip.Init( full );
	}
	
	
	
	/**
	 * Downloads the whole body into an array sized by the Content-Length header; if the header is
	 * absent the size is -1, the array allocation throws, and the catch returns null like any
	 * other failure.
	 */
	public static byte[] LoadWWW( String http )
	{
		byte[] data = null;
		
		
		try
		{
			URL url = new URL( http );
			URLConnection conn = url.openConnection();
			conn.connect();

			InputStream is = conn.getInputStream();
			int total_size = conn.getContentLength();

			int data_size = total_size;
			data = new byte[data_size];

			int current = 0;
			// read may deliver fewer bytes than asked for, so the loop keeps filling from offset
			// current until total_size bytes are in.
			do
			{
				current += is.read( data, current, data_size-current );
			}
			while( current < total_size );

			is.close();
		}
		catch( Exception e )
		{
			e.printStackTrace();
			data = null;
		}
		
		return data;
	}
	public static String LoadStringWWW( String http )
	{
		byte[] data = LoadWWW( http );
		String txt = null;
		
		// When the download failed, data is null and the String constructor throws; the catch
		// leaves txt null, so both failures give null.
		try
		{
			txt = new String( data, "utf-8" );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		
		return txt;
	}
	
	
	
	
	// 에셋에서 파일 읽어 오기
	static byte[] LoadAsset( String name )
	{
		byte[] tex_data = null;
		
		try
		{
			// A missing asset makes open throw; the exception is printed and null is returned. The
			// buffer is sized by available() and filled by a single read.
			InputStream is = cont.getAssets().open( name );

			int total_size = is.available();
			int data_size = total_size;
			tex_data = new byte[ data_size ];

			is.read( tex_data );
			is.close();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		
		
		return tex_data;
	}
	
	// SD에서 파일 읽어 오기
	static byte[] LoadSD(String name)
	{
		byte[] ret = null;
		// Paths are relative to the external storage root; Load passes omega/ plus the name, so
		// a.png is read from the omega folder under that root.
		String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

		// SD 카드 안에 파일이 있는지 물어 보기
		File sdcard = Environment.getExternalStorageDirectory();
		if (sdcard.canRead())
		{
			// 실제 파일 명 풀네임 만들기
			String fn = SDCARD_PATH + "/" + name;


			// 파일이 존재하면
			File fp = new File(fn);
			if(fp.exists() || fp.isDirectory())
			{
				// 파일 읽어 오기
				try
				{
					FileInputStream fin = new FileInputStream(fp);

					// Same fill loop as in LoadWWW, sized by available() on the opened file.
					int total_size = fin.available();
					int data_size = total_size;
					ret = new byte[data_size];

					int current = 0;
					do
					{
						current += fin.read( ret, current, data_size-current );
					}
					while( current < total_size );

					fin.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return ret;
	}
	
	// SD에서 파일 읽어 오기 (positon 포함)
	static byte[] LoadSD_pos(String name, int pos, int data_size )
	{
		byte[] ret = null;
		String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

		// SD 카드 안에 파일이 있는지 물어 보기
		File sdcard = Environment.getExternalStorageDirectory();
		if (sdcard.canRead())
		{
			// 실제 파일 명 풀네임 만들기
			String fn = SDCARD_PATH + "/" + name;


			// 파일이 존재하면
			File fp = new File(fn);
			if(fp.exists() || fp.isDirectory())
			{
				// 파일 읽어 오기
				try
				{
					FileInputStream fin = new FileInputStream(fp);

					// skip moves to byte pos first, so pos 100 with data_size 50 returns bytes 100
					// to 149 of the file.
					fin.skip( pos );

					int total_size = data_size;
					ret = new byte[data_size];

					int current = 0;
					do
					{
						// a file that ends before pos + data_size gives null
						int read = fin.read( ret, current, data_size-current );
						if( read < 0 ) { ret = null; break; }
						current += read;
					}
					while( current < total_size );


					fin.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return ret;
	}
	
	
	// SD에 파일 저장 하기
	static void SaveSD(String name, byte[] data)
	{
		String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

		// SD 카드를 읽을 수 있는지 물어 보기
		File sdcard = Environment.getExternalStorageDirectory();
		// Writes data under the external storage root, replacing any existing file of that name;
		// an IOException, such as one for a missing parent folder, is only printed.
		if (sdcard.canRead())
		{
			// 실제 파일 명 풀네임 만들기
			String fn = SDCARD_PATH + "/" + name;


			File fp = new File(fn);


			// 파일 저장 하기
			try
			{
				FileOutputStream fos = new FileOutputStream(fp);

				fos.write( data, 0, data.length );
				fos.flush();

				fos.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	
	// My SD에서 파일 읽어 오기
	static byte[] LoadMySD(String name)
	{
		byte[] ret = null;		

		// SD 카드를 찾기
		File sdcard = cont.getExternalFilesDir( null );
		String real_path = sdcard.toString() + "/" + name;
		t_util.Print( real_path );

		
		// 파일이 존재하면
		File fp = new File(real_path);
		if(fp.exists() || fp.isDirectory())
		{
			// 파일 읽어 오기
			try
			{
				FileInputStream fin = new FileInputStream(fp);

				int total_size = fin.available();
				int data_size = total_size;
				ret = new byte[data_size];

				int current = 0;
				do
				{
					current += fin.read( ret, current, data_size-current );
				}
				while( current < total_size );


				fin.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}

		return ret;
	}
	
	
	
	
	// 에셋에 존재 하는가?
	public static boolean HasAsset(String name)
	{
		// Opening the asset is the existence test: a missing one throws, is caught and gives
		// false, and a found stream is closed at once.
		try
		{
			// 에셋에서 읽기
			InputStream is;
			is = cont.getAssets().open(name);
			if(is != null)
			{
				is.close();
				return true;
			}
		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
		
		return false;
	}
	
	
	
	// SD에 파일이 존재 하는가?
	public static boolean HasSD(String name)
	{
		// Checks the same path LoadSD would read, relative to the external storage root.
		String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();


		// SD 카드 안에 파일이 있는지 물어 보기
		File sdcard = Environment.getExternalStorageDirectory();
		if (sdcard.canRead())
		{
			// 실제 파일 명 풀네임 만들기
			String fn = SDCARD_PATH + "/" + name;


			// 파일이 존재하면
			File fp = new File(fn);
			if(fp.exists() || fp.isDirectory())
				return true;
		}
		
		
		return false;
	}
	
	public static boolean HasMySD(String name)
	{
		// SD 카드를 찾기
		File sdcard = cont.getExternalFilesDir( null );
		String real_path = sdcard.toString() + "/" + name;

		
		// 파일이 존재하면
		File fp = new File(real_path);
		if(fp.exists() || fp.isDirectory())
			return true;

		
		
		return false;
	}
	
	
	// OBB에 존재 하는가?
	public static boolean HasObb(String name)
	{
		// Looks the name up in the archive t_zip was given in Init.
		return t_zip.HasFile( name );
	}

	public static byte[] LoadObb(String name)
	{
		return t_zip.Load( name );
	}
	

	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	// 파일 존재 하는가?
	public static boolean HasFile(String name)
	{
		boolean tf;

		// Only FILE_TYPE_SDCARD adds the omega/ prefix; the other sources are rooted at the asset
		// root, the app's files directory or the archive.
		switch( type_file )
		{
		case FILE_TYPE_ASSET:
			tf = HasAsset( name );
			break;

		case FILE_TYPE_SDCARD:
			tf = HasSD( "omega/" + name );
			break;

		case FILE_TYPE_SDCARD_HOME:
			tf = HasMySD( name );
			break;

		case FILE_TYPE_OBB:
			tf = HasObb( name );
			break;
			
		default:
			tf = false;
		}

		return tf;
	}

	// 데이터 로드
	public static byte[] Load(String name)
	{
		byte[] data;

		// Same dispatch as HasFile; an unknown type_file gives null.
		switch( type_file )
		{
		case FILE_TYPE_ASSET:
			data = LoadAsset( name );
			break;

		case FILE_TYPE_SDCARD:
			data = LoadSD( "omega/" + name );
			break;

		case FILE_TYPE_SDCARD_HOME:
			data = LoadMySD( name );
			break;

		case FILE_TYPE_OBB:
			data = LoadObb( name );
			break;
			
		default:
			data = null;
		}

		return data;
	}
	
	public static byte[] Load_pos( String name, int pos, int size )
	{
		byte[] data;

		// Only the FILE_TYPE_SDCARD branch uses pos and size; the other sources return the whole
		// file, so the length of the result depends on type_file.
		switch( type_file )
		{
		case FILE_TYPE_ASSET:
			data = LoadAsset( name );
			break;

		case FILE_TYPE_SDCARD:
			data = LoadSD_pos( "omega/" + name , pos, size );
			break;

		case FILE_TYPE_SDCARD_HOME:
			data = LoadMySD( name );
			break;

		case FILE_TYPE_OBB:
			data = LoadObb( name );
			break;
			
		default:
			data = null;
		}

		return data;
	}
	
	// 문장 로드
	public static String LoadString(String name)
	{
		byte[] data;
		String txt;

		// Bytes are decoded as UTF-8; a file that cannot be loaded gives null.
		data = Load( name );

		if( data == null )
		{
			txt = null;
		}
		else
		{
			txt = null;
			try
			{
				txt = new String( data, "utf-8" );
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}
		
		return txt;
	}
	
	public static T_STRING LoadTString( String name, boolean is_auto )
	{
		T_STRING t_str = new T_STRING();
		
		// is_auto selects RealParsingAutoNumber over RealParsing; full is null when the file could
		// not be loaded.
		String full = LoadString( name );
		if( is_auto )
		{
			t_str.RealParsingAutoNumber( full );
		}
		else
		{
			t_str.RealParsing( full );
		}
		
		return t_str;
	}
	
	
	// 파일 로드 (파싱 포함)(자동삭제)
	public static t_tex LoadTexture(String name, boolean is_auto )
	{
		t_tex tex = new t_tex();

		// pgn 읽기 및 텍스처 만들기
		byte[] data = Load( name + ".png" );
		// Needs name.png for the pixels and name.txt for the frame description. The txt is read
		// only after the png loads, and a missing png gives null.
		if( data == null )
		{
			tex = null;
		}
		else
		{
			tex.LoadPng( data, name );

			// 실제 txt 파일 정보를 읽는다.
			T_STRING ts = new T_STRING();
			ts = LoadTString( name + ".txt", is_auto );
			tex.LoadCustomText( ts );
			ts.Close();
		}

		return tex;
	}
	
	
	// 파일 로드()(자동삭제) => 강제로 txt명을 지정할 수 있다.
	public static t_tex LoadTexture( String name, String txt_name )
	{
		t_tex tex = new t_tex();

		// pgn 읽기 및 텍스처 만들기
		byte[] data = Load( name + ".png" );
		// Unlike the overload above, the description comes from txt_name.txt and is always parsed
		// with auto numbering, so the png and txt names may differ.
		if( data == null )
			tex = null;
		else
		{
			tex.LoadPng( data, name );

			
			// 실제 txt 파일 정보를 읽는다.
			 T_STRING ts = new T_STRING();
			 ts = LoadTString( txt_name + ".txt" , true );
			 tex.LoadCustomText( ts );
			 ts.Close();
		}

		return tex;
	}

	
	
	public static t_tex LoadTex( String name )
	{
		t_tex tex = new t_tex();
		
		
		// pgn 읽기 및 텍스처 만들기
		byte[] data = Load( name + ".png" );
		if( data == null )
			tex = null;
		else
		{
			tex.LoadPng( data, name );
			
			
			// 실제 tex 파일 정보를 읽는다.
			byte[] info = Load( name + ".tex" );
			tex.LoadInfo( info );
		}
		
		return tex;
	}
	
	public static t_tex LoadTextureOnly( String name )
	{
		t_util.Print( name );
		t_tex tex = new t_tex();
		

		// pgn 읽기 및 텍스처 만들기
		byte[] data = Load( name + ".png" );
		// Only the png is loaded; no frame table is set.
		if( data == null )
			tex = null;
		else
		{
			tex.LoadPng( data, name );
		}
		
		return tex;
	}

public static t_tex LoadTextureOnlySize( String name, int xl, int yl )
{
	t_util.Print( name );
	t_tex tex = new t_tex();

	// pgn 읽기 및 텍스처 만들기
	byte[] data = Load( name + ".png" );
	if( data == null )
	{
		tex = null;
	}
	else
	{
		tex.LoadPng( data, name );

		// One frame starting at the top-left corner; SetFrame takes last-pixel coordinates, so xl
		// 64 and yl 32 give a frame from (0,0) to (63,31).
		tex.CreateFrameTable( 1 );
		tex.SetFrame( 0, 0, 0, xl-1, yl-1 );
	}

	return tex;
}
	
	public static t_tex LoadPngOneFrame( String name )
	{
		t_util.Print( name );
		t_tex tex = new t_tex();
		

		// pgn 읽기 및 텍스처 만들기
		byte[] data = Load( name + ".png" );
		if( data == null )
			tex = null;
		else
		{
			tex.LoadPng( data, name );
			
			
			// 한개의 이미지로 그린다.
			tex.CreateFrameTable( 1 );
			tex.SetFrame( 0, 0, 0, tex.width-1, tex.height-1 );
		}
		
		return tex;
	}
	
	
	
	public static byte[] LoadRAW(int index)
	{
		// Uses Var.T_Context directly rather than cont, so it works before Init; an exception
		// during the read is swallowed without output.
		InputStream is = Var.T_Context.getResources().openRawResource( index );
		byte[] ret = null;

		try
		{
            int total_size = is.available();
            int data_size = total_size;
            ret = new byte[ data_size ];

            is.read( ret );


            is.close();
		}
		catch( Exception e )
		{}






		return ret;
	}

	public static String LoadStringRAW( int index )
	{
		// Same UTF-8 decoding as LoadString, applied to a raw resource.
		byte[] data = LoadRAW( index );
		String txt;

		if( data == null )
		{
			txt = null;
		}
		else
		{
			txt = null;
			try
			{
				txt = new String( data, "utf-8" );
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}

		return txt;
	}

	
	
	
	
	public static String GetOggName(String name)
	{
		String real = null;

		// Builds a plain filesystem path to name.ogg for the two file-based sources; asset, OBB
		// and unknown modes return null.
		switch (type_file)
		{
			case FILE_TYPE_SDCARD:
				real = Environment.getExternalStorageDirectory().getPath() + "/omega/" + name + ".ogg";
				break;

			case FILE_TYPE_SDCARD_HOME:
				real = Var.T_Context.getExternalFilesDir(null).toString() + "/" + name + ".ogg";
				break;

			default:
				break;
		}

		return real;
	}
	
	
}
