/*
 * Reads entries from one zip archive kept in static state: Init opens the file with zip4j, and
 * HasFile, Load and LoadString look entries up by name in it, so Init must run first. Errors are
 * printed rather than thrown, so callers get false or null instead.
 */
package com.calravo.module;

import java.io.InputStream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

/********************************************************************

		TRITIUM ZIP
  
********************************************************************/

public class t_zip 
{
	static ZipFile zip_file;
	static FileHeader zip_hd;
	public static void Init(String pos)
	{
		try
		{
			zip_file=new ZipFile(pos);
		}
		catch(Exception e)
		{
			e.printStackTrace();	
		}
	}
	public static void Close()
	{
	}
	public static boolean HasFile(String file)
	{
		try 
		{
			FileHeader one=zip_file.getFileHeader(file);
			// A failed Init leaves zip_file unusable, and the exception is caught here so the
			// answer is false.
			if(one!=null) return true;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return false;
	}
	public static byte[] Load(String file)
	{
		byte[] ret=null;
		try
		{
			FileHeader one=zip_file.getFileHeader(file);
			if(one!=null)
			{
				InputStream is = zip_file.getInputStream(one);
				// The buffer is sized from the entry's uncompressed size and filled by repeated
				// reads, since one read may return fewer bytes.
				int data_size=(int)one.getUncompressedSize();
				ret=new byte[data_size];

				int current=0;
				do
				{
					current+=is.read(ret,current,data_size-current);
				}while(current<data_size);
				is.close();
			}
			else
			{
				t_util.Print("No File - "+file);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();	
		}

		return ret;
	}
	public static String LoadString(String file)
	{
		byte[] data;
		String s;

		s=null;
		data=Load(file);

		try 
		{
			// A missing entry leaves data null; the exception from decoding it is caught and null
			// is returned.
			s=new String( data, "utf-8" );
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return s;
	}
}
