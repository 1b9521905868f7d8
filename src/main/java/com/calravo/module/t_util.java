/*
 * Static helpers for the game: random numbers, device and network queries through Android system
 * services, 2D angle and box-overlap math, comma-field and line parsing of byte buffers,
 * little-endian packing, and touch-driven button helpers. Init must run before rand, since it
 * creates the shared Random and clears is_no_click. IgnoreClick and RestoreClick toggle that flag,
 * which the DrawButton methods read to draw buttons unpressed. The click helpers ask proc_touch
 * whether a box is pressed, and IsClick also plays a sound through snd.
 */
package com.calravo.module;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.obnerio.omegaapocalypse.Var;
import com.obnerio.omegaapocalypse.snd;
import com.calravo.process.proc_touch;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.UUID;

/********************************************************************

		TRITIUM SYSTEM UTILITY
  
********************************************************************/

public class t_util 
{
	/**
	 * Created by Init, so rand needs Init to have run first or this is still null.
	 */
	private static Random Rand;
	/**
	 * When true, the DrawButton variants ignore touches and always draw the idle frame.
	 */
	private static boolean is_no_click;
	public static int rand(int max)
	{
		// A bound of 0 returns 0 without calling nextInt, which rejects bounds that are not
		// positive; otherwise the result lies in 0..max-1, e.g. rand(3) gives 0, 1 or 2.
		return max==0?0:Rand.nextInt(max);
	}
	public static void Init()
	{
		Rand=new Random();
		is_no_click=false;
	}
	//클릭불가 판단
	public static void IgnoreClick() //접근제한
	{
		is_no_click=true;
	}
	public static void RestoreClick() //제한 풀기
	{
		is_no_click=false;
	}
	public static final float PI=(float)Math.PI;

	public static long get_current_time()
	{
		return System.currentTimeMillis();
	}
	//Get Unix Time
	public static int GetUnixTime()
	{
		java.util.Date date = new java.util.Date(); 
		// Milliseconds divided by 1000 give whole seconds since the epoch, narrowed to int.
		return (int)( (date.getTime())/1000 
	    );

	}
	//Check is connect
	public static boolean IsConnect(Context cont)
	{
		// 네트웍이 연결된 상태인지 아닌지를 판단한다.
		 boolean bNetwork = false;
	  
		 // ConnectivityManager 클래스의 인스턴스를 cm 객체에 얻어온다.
		 ConnectivityManager cm = (ConnectivityManager)cont.getSystemService(Context.CONNECTIVITY_SERVICE);
	  
		 // 와이파이 네트워크 정보를 얻어온다.
		 NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		 // Wi-Fi is checked first, and the mobile lookup only runs when Wi-Fi is neither connected
		 // nor connecting; a null NetworkInfo counts as not connected.
		 if(info != null){
		  if(info.isConnectedOrConnecting()){
		   // 네트워크가 연결된 경우 true 를 리턴해준다.
		   bNetwork = true;
		  }
		 }

		 // 와이파이 접속이 아닌 경우에는 모바일 네트워크 정보를 가져온다.
		 if(!bNetwork){
		 info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		 if(info != null){
		  if(info.isConnectedOrConnecting()){
		   // 네트워크가 연결된 경우 true 를 리턴해준다.
		   bNetwork = true;
		  }
		 }
		 }
		
		return bNetwork;
	}
	//Check Normal? (!Sound,Vibrate)
	public static boolean IsNormalRingMode(Context cont)
	{
		AudioManager clsAudioManager = (AudioManager)cont.getSystemService(Context.AUDIO_SERVICE);  
		
		// AudioManager.RINGER_MODE_NORMAL -- 실외모드
		// AudioManager.RINGER_MODE_VIBRATE -- 진동모드
		// AudioManager.RINGER_MODE_SILENT -- 무음모드
		
		//진동,소리,묵음 판단
		switch (clsAudioManager.getRingerMode()) { 
			// 진동(Vibrate)모드인 경우의 처리
			case AudioManager.RINGER_MODE_VIBRATE: 
				return false;
			// 무음(Silent) 모드인 경우의 처리
			case AudioManager.RINGER_MODE_SILENT: 
				return false;
			// 실외 모드인 경우의 처리
			case AudioManager.RINGER_MODE_NORMAL: 
				return true;
			}
		// Any ringer mode outside the three cases also reports false, so only normal mode yields
		// true.
		return false;
	}
	public static void SetNormalRingMode(Context cont)
	{		
		AudioManager clsAudioManager = (AudioManager)cont.getSystemService(Context.AUDIO_SERVICE);  
		clsAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	}
	//Check is possible WIFI turn on
	public static boolean PossibleTurnOn(Context cont)
	{
		// 와이파이가 연결된 상태인지 아닌지를 판단한다.
		 boolean possible = true;
	  
		 // ConnectivityManager 클래스의 인스턴스를 cm 객체에 얻어온다.
		 ConnectivityManager cm = (ConnectivityManager)cont.getSystemService(Context.CONNECTIVITY_SERVICE);
	  
		 // 와이파이 네트워크 정보를 얻어온다.
		 NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		 // A missing Wi-Fi NetworkInfo leaves possible true; only a connected or connecting Wi-Fi
		 // makes it false.
		 if(info != null){
		  if(info.isConnectedOrConnecting()){
		   // 와이파이가 연결된 경우 false 를 리턴해준다.
		   possible = false;
		  }
		 }
		
		 return possible;
	}
	//Turn On WIFI
	public static void TurnOnWifi(Context cont)
	{
		WifiManager wm = (WifiManager)cont.getSystemService(Context.WIFI_SERVICE);
		// Skips the call when getSystemService returns no WifiManager.
		if(wm!=null)
			wm.setWifiEnabled(true);
	}

	public static String GetDevicesUUID(Context mContext){
	    final TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

	    final String tmDevice, tmSerial, androidId;
	    // String concatenation turns a null identifier into the text "null", so hashCode below is
	    // never called on null.
	    tmDevice = "" + tm.getDeviceId();
	    tmSerial = "" + tm.getSimSerialNumber();
	    androidId = "" + android.provider.Settings.Secure.getString(mContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

	    // The high 64 bits come from the Android ID hash, sign-extended from int; the low 64 bits
	    // hold the device-ID hash in the upper half and the SIM-serial hash in the lower half,
	    // where masking with 0xffffffffL stops a negative serial hash from sign-extending over the
	    // device half.
	    UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
	    String deviceId = deviceUuid.toString();
	    return deviceId;
	}	
	static public String getPhoneNumber(Context context) {
	    TelephonyManager tMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	    String phone="";
	    try 
	    {
		    if(tMgr.getLine1Number() != null)
		    	phone = tMgr.getLine1Number(); 

		    // Keeps the last 10 characters and prefixes 0, e.g. +15551234567 becomes 05551234567;
		    // a number shorter than 10 characters makes substring throw, and the catch returns
		    // phone as it was, the raw number or empty.
		    phone=phone.substring(phone.length()-10,phone.length());
		    phone="0"+phone;
	    }
	    catch (Exception e) { e.printStackTrace(); }
	    return phone;
	}
	//Different Length Calculate
	public static int Length(int b1,int b2)
	{
		// Absolute difference, e.g. Length(3,8) and Length(8,3) both give 5.
		int A=(b1>b2?b1-b2:b2-b1);
		return A;
	}
	public static float Length(float b1,float b2)
	{
		float A=(b1>b2?b1-b2:b2-b1);
		return A;
	}
	//Get byte int
	public static int GetInt(byte[] buf,int start)
	{
		int re=0;
		// Little-endian with buf[start] as the lowest byte, e.g. bytes 01 02 00 00 give 0x0201 =
		// 513; masking each byte with 0xff keeps negative bytes from sign-extending.
		re=((buf[start+3]&0xff)<<24)|((buf[start+2]&0xff)<<16)|
			((buf[start+1]&0xff)<<8)|(buf[start]&0xff);
		return re;
	}
	//Get Radian Angle
	public static float GetAngle(float x1,float y1,float x2,float y2)
	{
		float re=0.0f;

		// atan2 of (dx, -dy) measures from the direction of smaller y toward larger x: a point
		// with equal x and smaller y gives 0, one with equal y and larger x gives PI/2, and a
		// negative result such as -PI/2 is shifted by 2*PI to 3*PI/2.
		re=(float)Math.atan2(x2-x1,y1-y2);
		if(re<0.0f) re+=2*PI;

		return re;
	}
	//Move by angle
	public static float GetAngleMoveX(float ang,float shot_speed)
	{
		// For ang 0 the step is (0, shot_speed) and for PI/2 it is (-shot_speed, 0), up to float
		// rounding.
		return -(float)Math.sin(ang)*shot_speed;
	}
	public static float GetAngleMoveY(float ang,float shot_speed)
	{
		return (float)Math.cos(ang)*shot_speed;
	}
	//Square crash
	//normal rect(50,50,100,100) or (L,T,R,B)
	public static boolean Crash(int x,int y,int L,int T,int R,int B)
	{
		// Inclusive point-in-rectangle test where each axis accepts its bounds in either order,
		// e.g. x=60 passes for both L=50,R=100 and L=100,R=50, and a point on an edge counts as
		// inside.
		boolean ret=true;

		if(L>R)
		{
			if( x>L || x<R ) ret=false;
		}
		else
		{
			if( x<L || x>R ) ret=false;
		}

		if(T>B)
		{
			if( y>T || y<B ) ret=false;
		}
		else
		{
			if( y<T || y>B ) ret=false;
		}
		
		return ret;
	}
	//Square crash
	//normal rect(50,50,100,100) or (L,T,R,B)
	public static boolean Crash(float x,float y,float L,float T,float R,float B)
	{
		// Same test as the int overload, in float arithmetic.
		boolean ret=true;

		if(L>R)
		{
			if( x>L || x<R ) ret=false;
		}
		else
		{
			if( x<L || x>R ) ret=false;
		}

		if(T>B)
		{
			if( y>T || y<B ) ret=false;
		}
		else
		{
			if( y<T || y>B ) ret=false;
		}
		
		return ret;
	}
	//Square crash
	//2shape crash with Init x,y
	//normal rect(50,50,100,100) or (L,T,R,B)
	public static boolean CrashTwoBoxOnlyX(int L1,int R1,int L2,int R2)
	{
		// Inclusive overlap of the intervals L1..R1 and L2..R2, each of which may have its ends
		// swapped; every branch compares the low end of one with the high end of the other, so
		// 0..10 and 10..20 count as overlapping.
		boolean ret=false;

		if(L2>R2)
		{
			if(L1<R1)
			{
				if(L1<=L2&&R1>=R2) ret=true;
			}
			else
			{
				if(R1<=L2&&L1>=R2) ret=true;
			}
		}
		else
		{
			if(L1<R1)
			{
				if(R1>=L2&&L1<=R2) ret=true;
			}
			else
			{
				if(L1>=L2&&R1<=R2) ret=true;
			}
		}
		return ret;
	}
	public static boolean CrashTwoBox(int x1,int y1,int x2,int y2,int L1,int T1,int R1,int B1)
	{
		// Overlap of the span x1..x2, y1..y2 (either order) with L1..R1, T1..B1, touching edges
		// included; the y axis is tested only when x already overlaps, and ret is cleared before
		// that test.
		boolean ret=false;

		if(L1>R1)
		{
			if(x1<x2)
			{
				if(x1<=L1&&x2>=R1) ret=true;
			}
			else
			{
				if(x2<=L1&&x1>=R1) ret=true;
			}
		}
		else
		{
			if(x1<x2)
			{
				if(x2>=L1&&x1<=R1) ret=true;
			}
			else
			{
				if(x1>=L1&&x2<=R1) ret=true;
			}
		}
		if(ret)
		{
			if(T1>B1)
			{
				ret=false;		
				if(y1<y2)
				{
					if(y1<=T1&&y2>=B1) ret=true;
				}
				else
				{
					if(y2<=T1&&y1>=B1) ret=true;
				}
			}
			else
			{
				ret=false;
				if(y1<y2)
				{
					if(y2>=T1&&y1<=B1) ret=true;
				}
				else
				{
					if(y1>=T1&&y2<=B1) ret=true;
				}
			}
		}
		return ret;
	}
	public static boolean CrashTwoBox(float x1,float y1,float x2,float y2,float L1,float T1,float R1,float B1)
	{
		// Same result as the int overload but written as a separation test: ret starts true and is
		// cleared when the spans fall fully apart on an axis.
		boolean ret=true;

		if(L1>R1)
		{
			if(x1<x2)
			{
				if(x1>L1||x2<R1) ret=false;
			}
			else
			{
				if(x2>L1||x1<R1) ret=false;
			}
		}
		else
		{
			if(x1<x2)
			{
				if(x2<L1||x1>R1) ret=false;
			}
			else
			{
				if(x1<L1||x2>R1) ret=false;
			}
		}
		if(ret)
		{
			if(T1>B1)
			{
				ret=true;		
				if(y1<y2)
				{
					if(y1>T1||y2<B1) ret=false;
				}
				else
				{
					if(y2>T1||y1<B1) ret=false;
				}
			}
			else
			{
				ret=true;
				if(y1<y2)
				{
					if(y2<T1||y1>B1) ret=false;
				}
				else
				{
					if(y1<T1||y2>B1) ret=false;
				}
			}
		}
		return ret;
	}
	
	//Copy String Array
	public static char[] CopyString(char[] src)
	{
		int len=src.length;
		// One extra slot holds a 0 terminator, so a 3-char source yields a 4-char array.
		char[] temp=new char[len+1];
		for(int i=0;i<len;i++)
			temp[i]=src[i];

		temp[len]=0;
		return temp;
	}
	//Get Integer From String (Format : AAAA,BBBB,CCCC,DDDD ...)
	//search_pt is the field index
	public static int GetIntFromString(byte[] str,int search_pt)
	{
		int re=0;
		boolean Isloop=true,is_minus=false;
		int i=0,pt=0;
		if(str==null) return re;

		// Commas before the wanted field only advance pt; inside it digits accumulate, a '-'
		// anywhere marks the value negative and other bytes are skipped. E.g. "12,-3x4,5" with
		// search_pt 1 reads 3 and 4 into 34 and returns -34; a field past the end returns 0.
		while(Isloop)
		{
			if(i>=str.length)
			{
				Isloop=false;
			}
			else if(pt==search_pt)
			{
				if(str[i]==',')
					Isloop=false;
				else if(str[i]=='-')
				{
					is_minus=true;
				}
				else if(str[i]>='0'&&str[i]<='9')
				{
					re*=10;
					re+=str[i]-'0';
				}
			}
			else
			{
				if(str[i]==',')
					pt++;
			}

			i++;
		}

		if(is_minus) re=-re;
		
		return re;
	}
	//Get Integer Byte From String (Format : AAAA,BBBB,CCCC,DDDD ...)
	//search_pt is the field index
	public static byte[] GetStringFromString(byte[] str,int search_pt)
	{
		byte[] re=null;
		boolean Isloop=true;
		int pos=0,pt=0;
		int len=0;
		if(str==null) return re;

		// The first pass only measures the field, stopping at CR, LF or a 0 byte as well as at its
		// closing comma; the second pass copies it into an array of exactly that size.
		while(Isloop)
		{
			if(pos>=str.length)
			{
				Isloop=false;
			}
			else
			{
				switch(str[pos])
				{
				case 0x0d:
				case 0x0a:
				case 0:
					Isloop=false;
					// continue skips pos++, but the loop still ends because Isloop was just
					// cleared.
					continue;
				}
				if(pt==search_pt)
				{
					if(str[pos]==',')
						Isloop=false;
					else
						len++;
				}
				else
				{
					if(str[pos]==',')
						pt++;
				}

				pos++;
			}
		}
		// An empty or missing field returns null rather than an empty array, e.g. field 2 of
		// "ab,cd" measures 0.
		if(len==0) return re;

		Isloop=true;
		pos=0;
		pt=0;
		re=new byte[len];
		len=0;

		while(Isloop)
		{
			if(pos>=str.length)
			{
				Isloop=false;
			}
			else
			{
				switch(str[pos])
				{
				case 0x0d:
				case 0x0a:
				case 0:
					Isloop=false;
					continue;
				}
				if(pt==search_pt)
				{
					switch(str[pos])
					{
					case 0x0d:
					case 0x0a:
					case 0:
						Isloop=false;
						continue;
					}
					if(str[pos]==',')
						Isloop=false;
					else
						re[len++]=str[pos];
				}
				else
				{
					if(str[pos]==',')
						pt++;
				}

				pos++;
			}
		}
		return re;
	}
	public static boolean fgets_from_buffer(byte[] buffer,byte[] b_buffer,int[] fptr)
	{
		// Copies one line from fptr[0] into b_buffer as a 0-terminated string, dropping CR and
		// stopping after LF, then advances fptr[0] past everything read; b_buffer must hold the
		// longest line plus its terminator. E.g. "ab\ncd" gives "ab" then "cd", both true, and a
		// third call returns false.
		boolean ret=true,isreading=true;
		int byte_point=0;
		int byte_index=0;
		
		b_buffer[0]=0;

		while(isreading)
		{
			if(fptr[0]+byte_point>=buffer.length)
			{
				// a last line without a line feed still counts
				b_buffer[byte_index++]=0;
				ret=byte_point>0;
				isreading=false;
			}
			else
			{
				switch(buffer[fptr[0]+byte_point])
				{
					case 0: //End
						b_buffer[byte_index++]=0;
						// A 0 byte ends the data: bytes gathered so far stay in b_buffer but false
						// is returned, and fptr still moves past the 0.
						ret=isreading=false;
						break;
					
					case 13:	
						// CR is consumed without being copied, so CRLF endings read the same as
						// LF.
						break;
						
					case 10:	
						b_buffer[byte_index++]=0;
						isreading=false;
						break;
				
					default:
						b_buffer[byte_index++]=buffer[fptr[0]+byte_point];
						break;
				}

				byte_point++;
			}
		}
		fptr[0]+=byte_point;
		return ret;
	}
		
	public static void Print(String str)
	{
		// Logs at error level under one fixed tag.
		Log.e("LOG_FS",str);

	}
	public static void PrintTexture(String str)
	{
	}
	public static void Except(Exception ee)
	{
		ee.printStackTrace();
	}

	//byte to string
	public static String Byte2String(byte[] input)
	{
		int l=0;
		for(int i=0;i<input.length;i++)
		{
			// Setting i to the length ends the loop, so l counts the bytes before the first 0.
			if(input[i]==0)
			{
				i=input.length;
			}
			else l++;
		}
		
		String ret=null;
		// Null comes back when input is empty or starts with 0; the bytes are decoded with the
		// platform default charset.
		if(l>0)
		{
			byte[] tmp_byte=new byte[l];
			System.arraycopy(input, 0, tmp_byte, 0, l);
			
			ret=new String(tmp_byte);
		}
		return ret;
	}
	
	//put integer
	public static void PutInt(byte[] buffer,int pos,int data)
	{
		// Little-endian, matching GetInt, e.g. 0x0201 writes 01 02 00 00; the caller must leave 4
		// bytes of room at pos, and the Short and Long writers need 2 and 8.
		buffer[pos++]=(byte)(data&0xff);
		buffer[pos++]=(byte)((data>>8)&0xff);
		buffer[pos++]=(byte)((data>>16)&0xff);
		buffer[pos++]=(byte)((data>>24)&0xff);
	}
	public static void PutShort(byte[] buffer,int pos,short data)
	{
		buffer[pos++]=(byte)(data&0xff);
		buffer[pos++]=(byte)((data>>8)&0xff);
	}
	public static void PutLong(byte[] buffer,int pos,long data)
	{
		buffer[pos++]=(byte)(data&0xff);
		buffer[pos++]=(byte)((data>>8)&0xff);
		buffer[pos++]=(byte)((data>>16)&0xff);
		buffer[pos++]=(byte)((data>>24)&0xff);
		buffer[pos++]=(byte)((data>>32)&0xff);
		buffer[pos++]=(byte)((data>>40)&0xff);
		buffer[pos++]=(byte)((data>>48)&0xff);
		buffer[pos++]=(byte)((data>>56)&0xff);
	}

	//get integer
	public static short GetShort(byte[] buffer,int pos)
	{
		short data=0;
		// The result is signed: bytes FF FF read back as -1, while ts_byte.GetShort returns 65535
		// for them.
		data=(short)(((buffer[pos+1]&0xff)<<8)|
				buffer[pos]&0xff);
		return data;
	}
	public static long GetLong(byte[] buffer,int pos)
	{
		long data=0;
		// Each byte is widened with 0xffL before shifting, since an int shift of 32 or more would
		// only use the low five bits of the distance.
		data=
		   (buffer[pos]&0xffL)|((buffer[pos+1]&0xffL)<<8)|
		   ((buffer[pos+2]&0xffL)<<16)|((buffer[pos+3]&0xffL)<<24)|
		   ((buffer[pos+4]&0xffL)<<32)|((buffer[pos+5]&0xffL)<<40)|
		   ((buffer[pos+6]&0xffL)<<48)|((buffer[pos+7]&0xffL)<<56);
		return data;
	}
	public static void Exit()
	{
		t_util.Print("call exit");
		
		// The task goes to the back and the activity finishes before the process is killed, so
		// nothing after killProcess runs.
		Var.kn.moveTaskToBack(true);
		Var.kn.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	public static void Msg(int msg_idx)
	{
		// Posts msg_idx as the message's what field to Var.handler, to be acted on by that
		// handler.
		Message msg=new Message();
		msg.what=msg_idx;
		Var.handler.sendMessage(msg);
	}
	//Encode MD5
	public static String MD5(String str)
	{
		MessageDigest md;
		String encoded_str=null;
		try 
		{
			md = MessageDigest.getInstance("MD5");
	        // getBytes uses the platform default charset, so non-ASCII input hashes according to
	        // it.
	        md.update(str.getBytes());
			byte[] md5hash = md.digest();
			StringBuffer encodedHex = new StringBuffer();
			for (int i = 0; i < md5hash.length; ++i) 
			{
				// Two uppercase hex digits per byte give a 32-character string; on
				// NoSuchAlgorithmException the method returns null.
				encodedHex.append(String.format("%02X", 0xFF & md5hash[i]));
			}


			encoded_str=encodedHex.toString();
		} 
		catch (NoSuchAlgorithmException e) 
		{
			e.printStackTrace();
		} 
		return encoded_str;
	}

	public static boolean IsClick(float start_x,float start_y,float size_x,float size_y)
	{
		boolean ret=false;
		// Float box corners are truncated to int, PushClick is consulted only after the area test
		// passes, and only a confirmed click plays the sound.
		if(proc_touch.IsPushArea((int)start_x,(int)start_y,
				(int)(start_x+size_x),(int)(start_y+size_y)))
		{
			if(proc_touch.PushClick())
			{
				ret=true;
				snd.Play(0);
			}
		}
		return ret;
	}
	public static boolean IsClickNoSound(float start_x,float start_y,float size_x,float size_y)
	{
		boolean ret=false;
		if(proc_touch.IsPushArea((int)start_x,(int)start_y,
				(int)(start_x+size_x),(int)(start_y+size_y)))
		{
			if(proc_touch.PushClick())
			{
				ret=true;
			}
		}
		return ret;
	}
	public static boolean IsPush(float start_x,float start_y,float size_x,float size_y)
	{
		boolean ret=false;
		// Checks only the pressed area, without PushClick, so no click needs to be confirmed.
		if(proc_touch.IsPushArea((int)start_x,(int)start_y,
				(int)(start_x+size_x),(int)(start_y+size_y)))
			ret=true;
		
		return ret;
	}
	public static void DrawButton(t_tex button_id,float start_x,float start_y,float size_x,float size_y,
			int frame)
	{
		// is_no_click wins over any touch, so while it is set every button draws idle; a press
		// draws the same frame through AddLayerDark.
		if(is_no_click)
		{
			button_id.AddLayerNow(start_x,start_y,frame,255);	
		}
		else if(proc_touch.IsPushNow((int)start_x,(int)start_y,
				(int)(start_x+size_x),(int)(start_y+size_y)))
		{
			button_id.AddLayerDark(start_x,start_y,frame);
		}
		else
		{
			button_id.AddLayerNow(start_x,start_y,frame,255);
		}
	}
	public static void DrawButton(t_tex button_id,float start_x,float start_y,float size_x,float size_y,
			int frame,int click_frame)
	{
		if(is_no_click)
		{
			button_id.AddLayerNow(start_x,start_y,frame,255);	
		}
		else if(proc_touch.IsPushNow((int)start_x,(int)start_y,
				(int)(start_x+size_x),(int)(start_y+size_y)))
		{
			// A pressed button switches to click_frame instead of darkening.
			button_id.AddLayerNow(start_x,start_y,click_frame,255);	
		}
		else
		{
			button_id.AddLayerNow(start_x,start_y,frame,255);
		}
	}
	public static void DrawButtonNow(t_tex button_id,float start_x,float start_y,float size_x,float size_y,
			int frame,int click_frame)
	{
		// Same drawing rules as the click_frame DrawButton overload.
		if(is_no_click)
		{
			button_id.AddLayerNow(start_x,start_y,frame,255);	
		}
		else if(proc_touch.IsPushNow((int)start_x,(int)start_y,
				(int)(start_x+size_x),(int)(start_y+size_y)))
		{
			button_id.AddLayerNow(start_x,start_y,click_frame,255);	
		}
		else
		{
			button_id.AddLayerNow(start_x,start_y,frame,255);
		}
	}
	public static String GetPhoneInfo(Context cont )//여러분의 핸드폰 정보 출력
	 {
		 TelephonyManager tm = (TelephonyManager)cont.getSystemService(Context.TELEPHONY_SERVICE);

		  String str;
		  try {
		    // A failure reading the line number, like a null result, ends up reported as None.
		    str=tm.getLine1Number();
		  } catch (Exception e) {
		    str = null;
		  }

		  if (str==null) {
		     str = "None";
		  }
		  
		  String data =
		  "Phone("    + str   		+ "), " +
		  "Manufacturer(" + Build.MANUFACTURER + "), " +
		  "Model("   	+  Build.MODEL 		+ "), " +
		  "Android Version("  + Build.VERSION.SDK_INT  + ")";
		 
		  return data;
	 }
	public static byte[] euc_kr(String str)
	{
		byte[] ret=null;
		try {
			// Encodes in EUC-KR; an unsupported charset prints the exception and returns null.
			ret=str.getBytes("euc-kr");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public static void PopupDark()
	{
		t2d.ClearScreen(0,0,0,168);
	}
	
	public static boolean IsAppData(String fname)
	{
		boolean ret=true;
		return ret;
	}
	public static void SaveAppData(String fname,byte[] data)
	{
	}
	public static byte[] LoadAppData(String fname)
	{
		byte[] ret=null;
		return ret;
	}
}
