/*
 * Keeps one TCP connection and frames its traffic as packets, each a 4-byte little-endian length
 * followed by that many payload bytes. Send only appends a framed packet to the send buffer, and
 * idle_send later writes and flushes everything queued. idle_receive copies the bytes the socket
 * already holds into the receive buffer, and Receive takes one whole packet out of it. Both idle
 * methods do nothing until a Connect succeeds, because they skip their work while is_connect is
 * false. Any overflow or I/O error goes through Clear, which closes the socket, drops buffered
 * bytes and marks the client disconnected.
 */
package com.calravo.module;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class t_client
{
	int SIZE_SEND_PACKET_BUFFER,
		SIZE_RECEIVE_PACKET_BUFFER;

	Socket			sock;
	public boolean	is_connect;
	BufferedOutputStream bos;
	BufferedInputStream bis;

	t_pack	buf_send,
			buf_receive;


	// little endian, 32bit (4 Bytes)
	public
	void
	PutInt(byte[] data, int sp, int num)
	{
		// Example: 258 is written as 02 01 00 00 starting at sp, so the caller must leave four
		// bytes free from sp.
		data[sp++] = (byte)((num)		& 0xff);
		data[sp++] = (byte)((num >> 8)	& 0xff);
		data[sp++] = (byte)((num >> 16)	& 0xff);
		data[sp++] = (byte)((num >> 24)	& 0xff);
	}

	// little endian, 16bit (2 Bytes)
	public
	void
	PutShort(byte[] data, int sp, short num)
	{
		data[sp++] = (byte)((num)		& 0xff);
		data[sp++] = (byte)((num >> 8)	& 0xff);
	}

	/**
	 * Uses the same low-byte-first order as PutInt, spread over eight bytes.
	 */
	public
	void
	PutLong(byte[] data, int sp, long num)			//"64bit" (8 Bytes)
	{
		data[sp++] = (byte)((num)		& 0xff);
		data[sp++] = (byte)((num >> 8)	& 0xff);
		data[sp++] = (byte)((num >> 16)	& 0xff);
		data[sp++] = (byte)((num >> 24)	& 0xff);
		data[sp++] = (byte)((num >> 32)	& 0xff);
		data[sp++] = (byte)((num >> 40)	& 0xff);
		data[sp++] = (byte)((num >> 48)	& 0xff);
		data[sp++] = (byte)((num >> 56)	& 0xff);
	}

	public
	short
	GetShort(byte[] data, int sp)			//"16bit" (2 Bytes)
	{
		// Masking each byte with 0xff stops its sign from spreading before the two bytes are
		// joined; bytes FE FF read back as (short)0xFFFE, which is -2.
		return (short)(((data[sp+1] & 0xff) << 8) | (data[sp] & 0xff));
	}

	public
	long
	GetLong(byte[] data, int sp)			//"64bit" (8 Bytes)
	{
		// Each byte is widened to long before shifting, so shifts of 32 and more keep their bits
		// instead of wrapping as int shifts would.
		return	(data[sp+0] & 0x00000000000000FFL)		|
				((data[sp+1] & 0x00000000000000FFL) << 8)	|
				((data[sp+2] & 0x00000000000000FFL) << 16)	|
				((data[sp+3] & 0x00000000000000FFL) << 24)	|
				((data[sp+4] & 0x00000000000000FFL) << 32)	|
				((data[sp+5] & 0x00000000000000FFL) << 40)	|
				((data[sp+6] & 0x00000000000000FFL) << 48)	|
				((data[sp+7] & 0x00000000000000FFL) << 56);
	}

	public
	t_client(int _SIZE_SEND_PACKET_BUFFER, int _SIZE_RECEIVE_PACKET_BUFFER)
	{
		// These sizes set both the packet buffers and the stream buffers, so a single packet plus
		// its 4-byte header has to fit in them.
		SIZE_SEND_PACKET_BUFFER = _SIZE_SEND_PACKET_BUFFER;
		SIZE_RECEIVE_PACKET_BUFFER = _SIZE_RECEIVE_PACKET_BUFFER;

		sock = null;
		is_connect = false;
		bos = null;
		bis = null;

		buf_send = new t_pack(SIZE_SEND_PACKET_BUFFER);
		buf_receive = new t_pack(SIZE_RECEIVE_PACKET_BUFFER);
	}

	public
	boolean
	IsConnect()
	{
		return is_connect;
	}

	public
	void
	Disconnect()
	{
		Clear();
	}

	public
	boolean
	Connect(String url, int port)
	{
		boolean ret = true;

		// A connection left from an earlier call is torn down first, so one client never holds two
		// sockets.
		if (sock != null)
		{
			Clear();
		}

		try
		{
			sock = new Socket();
			SocketAddress addr = new InetSocketAddress(url, port);
			sock.connect(addr);
			// Disabling Nagle's algorithm sends each flushed batch at once instead of waiting to
			// join small writes together.
			sock.setTcpNoDelay(true);

			bos = new BufferedOutputStream(sock.getOutputStream(), SIZE_SEND_PACKET_BUFFER);
			bis = new BufferedInputStream(sock.getInputStream(), SIZE_RECEIVE_PACKET_BUFFER);
		}
		catch (Exception e)
		{
			// On any failure the half-built state is released and false is returned, which leaves
			// is_connect false.
			Clear();
			e.printStackTrace();
			return false;
		}

		is_connect = true;

		return ret;
	}

	/**
	 * Adopts a socket that is already connected instead of opening one; the rest matches
	 * Connect(String, int).
	 */
	boolean
	Connect(Socket new_sock)
	{
		boolean ret = true;

		if (sock != null)
		{
			Clear();
		}

		try
		{
			sock = new_sock;
			sock.setTcpNoDelay(true);

			bos = new BufferedOutputStream(sock.getOutputStream(), SIZE_SEND_PACKET_BUFFER);
			bis = new BufferedInputStream(sock.getInputStream(), SIZE_RECEIVE_PACKET_BUFFER);
		}
		catch (Exception e)
		{
			Clear();
			e.printStackTrace();
			return false;
		}

		is_connect = true;

		return ret;
	}

	public
	void
	Clear()
	{
		try
		{
			// The socket is closed before its streams; closing it again further down has no effect
			// and only clears the reference.
			if (sock != null)
				sock.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		is_connect = false;

		// Resetting the positions discards bytes that were queued or received but not consumed, so
		// nothing from an old connection is read on a new one.
		if (buf_send != null)
		{
			buf_send.Reset();
		}
    	if (buf_receive != null)
		{
    		buf_receive.Reset();
		}

		try
		{
	    	if (bis != null)
	    	{
	    		bis.close();
	    		bis = null;
	    	}

	    	if (bos != null)
	    	{
	    		bos.close();
	    		bos = null;
	    	}

	    	if (sock != null)
	    	{
	    		sock.close();
	    		sock = null;
	    	}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public
	void
	Close()
	{
		// Unlike Clear, this also releases both packet buffers, so Send, Receive and the idle
		// methods need a client that has not been Closed.
		is_connect = false;

		Clear();

		if (buf_send != null)
		{
			buf_send.Close();
			buf_send = null;
		}

		if (buf_receive != null)
		{
			buf_receive.Close();
			buf_receive = null;
		}
	}

	// queues a packet: 4-byte length header followed by the data
	public
	void
	Send(byte[] buff, int size)
	{
		if (buff == null)
		{
			// A null buffer queues a header of length 0 with no payload, which GetPacket on the
			// receiving side consumes without returning data.
			if (buf_send.position < (buf_send.data.length - 4))
			{
				PutInt(buf_send.data, buf_send.position, 0);
				buf_send.position += 4;
			}
			else
			{
				Clear();
			}
		}
		else
		{
			// When the header and payload do not fit in the remaining space, the connection is
			// cleared rather than the packet split. For example, with a 1024-byte buffer at
			// position 1000, a 20-byte packet is refused.
			if (buf_send.position < (buf_send.data.length - 4 - size))
			{
				PutInt(buf_send.data, buf_send.position, size);
				buf_send.position += 4;
				System.arraycopy(buff, 0, buf_send.data, buf_send.position, size);
				buf_send.position += size;
			}
			else
			{
				Clear();
			}
		}
	}

	public
	t_byte
	Receive()
	{
		// Returns null while a packet is still partial. A header announcing more than the buffer
		// can ever hold would never complete, so the connection is cleared instead of waiting for
		// it.
		if (buf_receive.is_complete_packet())
		{
			return buf_receive.GetPacket();
		}
		if (buf_receive.GetPacketSize() > buf_receive.data.length - 4)
		{
			Clear();
		}
		return null;
	}

	public
	boolean
	idle_send()
	{
		// The result is true only when a write failed and the connection was cleared.
		boolean is_to_be_closed = false;

		if (is_connect)
		{
			try
			{
				bos.write(buf_send.data, 0, buf_send.position);
				buf_send.position = 0;

				bos.flush();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				t_util.Print("Send - " + e.toString());
				Clear();
				return true;
			}

		}

		return is_to_be_closed;
	}

	public
	boolean
	idle_receive()
	{
		boolean is_to_be_closed = false;

		if (is_connect)
		{
			try
			{
				// available() limits the read to bytes that have already arrived, so this call
				// does not block waiting for data.
				int len = bis.available();

				if (len > 0)
				{
					// Incoming bytes that would overrun the receive buffer clear the connection
					// instead of being partly read.
					if (buf_receive.data.length < len + buf_receive.position)
					{
						Clear();
					}
					else
					{
						buf_receive.position += bis.read(buf_receive.data, buf_receive.position, len);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Clear();
				return true;
			}
		}

		return is_to_be_closed;
	}

}
