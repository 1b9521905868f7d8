/*
 * Wraps a byte array read and written at explicit offsets, multi-byte values in little-endian
 * order: PutInt of 0x12345678 stores 78 56 34 12 and GetInt reassembles it. No cursor is kept, so
 * callers track offsets and out-of-range ones throw ArrayIndexOutOfBoundsException.
 */
package com.calravo.module;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class t_byte {
	byte [] data;
	int size;
	
	
	public t_byte()
	{
		Close();
	}
	
	public t_byte(int num_size)
	{
		Init(num_size);
	}
	
	/**
	 * Keeps the given array itself, so later writes show in the caller's array.
	 */
	public t_byte(byte [] temp_data)
	{
		data=temp_data;
		size=temp_data.length;
	}
	
	public void Close()
	{
		data=null;
		size=0;
	}
	
	public void Init(int num_size)
	{
		data=(new byte[num_size]);
		size=num_size;
	}
	
	public byte[] GetData()
	{
		return data;
	}
	
	public void PutInt(int current, int data3)
	{
		this.data[current++]=(byte)(data3&0xff);
		this.data[current++]=(byte)((data3>>8)&0xff);
		this.data[current++]=(byte)((data3>>16)&0xff);
		this.data[current]=(byte)((data3>>24)&0xff);
	}
	
	public void PutShort(int current, int data3)
	{
		this.data[current++]=(byte)(data3&0xff);
		this.data[current++]=(byte)((data3>>8)&0xff);
	}
	
	public void PutByteBool(int current, boolean b)
	{
		if (b)
		{
			this.data[current]=1;
		}
		else
		{
			this.data[current]=0;
		}
	}
	
	public void PutByte(int current, int data3)
	{
		this.data[current++]=(byte)(data3&0xff);
	}
	
	public void PutLong(int current, long data3)
	{
		this.data[current++]=(byte)(data3&0xff);
		this.data[current++]=(byte)((data3>>8)&0xff);
		this.data[current++]=(byte)((data3>>16)&0xff);
		this.data[current++]=(byte)((data3>>24)&0xff);
		this.data[current++]=(byte)((data3>>32)&0xff);
		this.data[current++]=(byte)((data3>>40)&0xff);
		this.data[current++]=(byte)((data3>>48)&0xff);
		this.data[current]=(byte)((data3>>56)&0xff);
	}
	
	public void PutBytes(int current, byte []data3, int ii, int num)
	{
		System.arraycopy(data3, ii, this.data, current, num);
	}
	
	public int GetByte(int current)
	{
		return ((int)data[current])&0xff;
	}
	
	/**
	 * Masking then casting back yields the stored signed byte, unlike GetByte, which returns 0 to
	 * 255.
	 */
	public byte GetByteReal(int current)
	{
		return (byte)(((int)data[current])&0xff);
	}

	public void GetBytes(int current, byte []data3, int ii, int num)
	{
		System.arraycopy(this.data, current, data3, ii, num);
	}
	
	public int GetInt(int current)
	{
		return ((int)data[current+3]&0xff)<<24 | ((int)data[current+2]&0xff)<<16 |((int)data[current+1]&0xff)<<8 | (int)data[current]&0xff;
	}

	/**
	 * Reverses the little-endian bytes because DataInputStream.readFloat reads big-endian IEEE
	 * 754; a failed read is printed and 0 returned.
	 */
	public float GetFloat(int current)
	{
		byte [] data=new byte[4];
		float fdata=0;
		for (int i=0;i<4;i++)
		{
			data[i]=this.data[3-i+current];
		}
		try {
			fdata=(new DataInputStream(new ByteArrayInputStream(data,0,4))).readFloat();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return fdata;
	}
	
	/**
	 * Result is 0 to 65535, never negative.
	 */
	public int GetShort(int current)
	{
		return ((int)data[current+1]&0xff)<<8 | (int)data[current]&0xff;
	}
	
	public long GetLong(int current)
	{		
		return (long)data[current]&0xff | ((long)data[current+1]&0xff)<<8 | ((long)data[current+2]&0xff)<<16 |((long)data[current+3]&0xff)<<24
		| ((long)data[current+4]&0xff)<<32 | ((long)data[current+5]&0xff)<<40 | ((long)data[current+6]&0xff)<<48 |((long)data[current+7]&0xff)<<56;
	}
}
