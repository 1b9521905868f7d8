/*
 * Byte buffer with a fill position, which t_client uses both to queue outgoing packets and to
 * collect incoming bytes. Each packet is a 4-byte little-endian length followed by its payload,
 * and only the packet at the front of the buffer is examined.
 */
package com.calravo.module;

public class t_pack
{
	byte[] data;
	int position;
  	
	t_pack(int buf_size)
	{
		data = new byte[buf_size];
		position = 0;
	}

	void
	Reset()
	{
		position = 0;
	}

	void
	Close()
	{
	  if (data != null)
	  {
	    data = null;
	  }
	  position = 0;
	}

	public static	
	int
	GetInt(byte[] data, int sp)				//"32bit" (4 Bytes)
	{		      
        return  ((data[sp+3] & 0xff) << 24) | ((data[sp+2] & 0xff) << 16) | ((data[sp+1] & 0xff) << 8) | (data[sp] & 0xff);
	}
	  
	int
	GetPacketSize()
	{
	  // -1 means the 4-byte length header has not fully arrived yet.
	  if (position < 4)
	  {
	    return -1;
	  }

	  return GetInt(data, 0);
	}

	boolean
	is_complete_packet()
	{
	  int size = GetPacketSize();

	  // A size that can never fit in the buffer is treated as incomplete; t_client's Receive then
	  // clears the connection.
	  if (size < 0 || size > data.length - 4)
	  {
	    return false;
	  }

	  if (position - 4 >= size)
	  {
	    return true;
	  }

	  return false;
	}

	t_byte
	GetPacket()
	{
	  int size = GetPacketSize();
	  t_byte t_ret = null;

	  if (size < 0 || size > data.length - 4 || size > position - 4)
	  {
	    return null;
	  }
	  else if (size == 0)
	  { 
	    // A zero-length packet only drops its header and yields null, the same value returned when
	    // no packet is ready.
	    System.arraycopy(data, 4, data, 0, position - 4);
	    position -= 4;
	    return t_ret;
	  }

	  t_ret = new t_byte(size);

	  System.arraycopy(data, 4, t_ret.data, 0, size);

	  // move the remaining bytes to the front of the buffer
	  System.arraycopy(data, 4 + size, data, 0, position - (4 + size));

	  // Example: at position 10 with a header of 3, this returns 3 bytes, moves the remaining 3
	  // bytes to the front and leaves position at 3.
	  position -= size + 4;

	  return t_ret;
	}
}
