/*
 * Static little-endian readers and writers for byte arrays, with the same layout as the matching
 * t_util methods: writers store the lowest byte first, and readers mask bytes with 0xff so GetByte
 * and GetShort return unsigned values.
 */
package com.calravo.module;

/********************************************************************

		TRITIUM BYTE CLASS

	> 목적
		-- byte 배열에 값을 부호 확장 없이 읽고 쓰기 위한 유틸리티
  
********************************************************************/

public class ts_byte 
{
	//Put##
	public static void PutInt(byte[] src,int dst_pos,int data)
	{
		src[dst_pos++]=(byte)(data&0xff);
		src[dst_pos++]=(byte)((data>>8)&0xff);
		src[dst_pos++]=(byte)((data>>16)&0xff);
		src[dst_pos++]=(byte)((data>>24)&0xff);
	}
	public static void PutShort(byte[] src,int dst_pos,short data)
	{
		src[dst_pos++]=(byte)(data&0xff);
		src[dst_pos++]=(byte)((data>>8)&0xff);
	}	
	public static void PutByte(byte[] src,int dst_pos,int data)
	{
		// Only the low 8 bits of data are stored, e.g. 0x1FF stores FF.
		src[dst_pos++]=(byte)(data&0xff);
	}
	public static void PutLong(byte[] src,int dst_pos,long data)
	{
		src[dst_pos++]=(byte)(data&0xff);
		src[dst_pos++]=(byte)((data>>8)&0xff);
		src[dst_pos++]=(byte)((data>>16)&0xff);
		src[dst_pos++]=(byte)((data>>24)&0xff);
		src[dst_pos++]=(byte)((data>>32)&0xff);
		src[dst_pos++]=(byte)((data>>40)&0xff);
		src[dst_pos++]=(byte)((data>>48)&0xff);
		src[dst_pos++]=(byte)((data>>56)&0xff);
	}
	public static void PutBytes(byte[] src,int dst_pos,byte[] dst,int src_pos,int len)
	{
		// Bytes flow from dst, starting at src_pos, into src, starting at dst_pos, so src is the
		// array written.
		System.arraycopy(dst,src_pos,src,dst_pos,len);
	}

	//Get##
	public static int GetByte(byte[] src,int src_pos)
	{
		int data=0;
		data=	(src[src_pos]&0xff);
		return data;	
	}
	public static void GetBytes(byte[] src,int src_pos,byte[] dst,int dst_pos,int len)
	{
		System.arraycopy(src,src_pos,dst,dst_pos,len);
	}	
	public static int GetInt(byte[] src,int src_pos)
	{
		int data=0;
		// src_pos holds the lowest byte; bytes FF FF FF FF give -1 because the top byte fills the
		// sign bit.
		data=((src[src_pos+3]&0xff)<<24)|((src[src_pos+2]&0xff)<<16)|
			((src[src_pos+1]&0xff)<<8)|(src[src_pos]&0xff);
		return data;
	}
	public static int GetShort(byte[] src,int src_pos)
	{
		int data=0;
		// Returns 0..65535 as an int, e.g. bytes FF FF give 65535.
		data=(	((src[src_pos+1]&0xff)<<8)|
				src[src_pos]&0xff);
		return data;	
	}	
	public static long GetLong(byte[] src,int src_pos)
	{
		long data=0;
		data=
		   (src[src_pos]&0xffL)|((src[src_pos+1]&0xffL)<<8)|
		   ((src[src_pos+2]&0xffL)<<16)|((src[src_pos+3]&0xffL)<<24)|
		   ((src[src_pos+4]&0xffL)<<32)|((src[src_pos+5]&0xffL)<<40)|
		   ((src[src_pos+6]&0xffL)<<48)|((src[src_pos+7]&0xffL)<<56);
		return data;
	}
	
}
