/*
 * Encodes bytes to Base64 text and back, using either the standard alphabet or a variant with '~'
 * and '!' for values 62 and 63. The static block turns each alphabet into a 64-byte lookup table
 * for encoding, while decoding looks characters up in the alphabet string. Both variants pad with
 * '='.
 */
package com.calravo.module;

//BASE64
public class base64 {
	static String charSet_original = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	static String charSet_urlsafe  = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789~!";
	static byte[] encode_data_original = new byte[64];
	static byte[] encode_data_url_safe = new byte[64];
	
	static {
		for(int i=0; i<64; i++) {
			encode_data_original[i] = (byte)charSet_original.charAt(i);
			encode_data_url_safe[i] = (byte)charSet_urlsafe.charAt(i);
		}
	}
	public static String encode(final String s)
	{
		// getBytes uses the platform default charset.
		return encode(s.getBytes());
	}
	public static String encode(final byte[] src)
	{
		return real_encode(src,0,src.length,encode_data_original);
	}
	/**
	 * Encodes size bytes starting at pos.
	 */
	public static String encode(final byte[] src,int pos,int size)
	{
		return real_encode(src,pos,size,encode_data_original);
	}
	
	public static byte[] decode(final String s)
	{
		return real_decode(s,charSet_original);
	}
	public static String encode_url(final String s)
	{
		return encode_url(s.getBytes());
	}
	public static String encode_url(final byte[] src)
	{
		return real_encode(src,0,src.length,encode_data_url_safe);
	}
	public static byte[] decode_url(final String s)
	{
		return real_decode(s,charSet_urlsafe);
	}
		
	protected static String real_encode(final byte[] src,int data_pos,int len,final byte[] encodeData)
    {
		int result_pos=0;
        // Output has four characters per started group of three bytes, so 4 input bytes give 8
        // characters.
        int size_result =(len / 3) * 4;
        if(len % 3 >0) size_result += 4;
		final byte[] result = new byte[size_result];
        int b0,b1,b2;
        // Each group of three bytes splits into four 6-bit indexes, and the masks clear sign
        // extension from the signed byte values. "Man" (77, 97, 110) gives indexes 19, 22, 5 and
        // 46, which is "TWFu".
        for (int i = 0; i < (len/3); i++) {
        	b0 = src[data_pos++]; b1 = src[data_pos++]; b2 = src[data_pos++];
        	result[result_pos++] = encodeData[((b0 >> 2) & 0x3F)];
            result[result_pos++] = encodeData[(((b0 << 4) & 0x30) | ((b1 >> 4) & 0x0F))];
            result[result_pos++] = encodeData[(((b1 << 2) & 0x3C) | ((b2 >> 6) & 0x03))];
            result[result_pos++] = encodeData[(b2 & 0x3F)];
        }
        // One leftover byte gives two characters plus "==", so "M" becomes "TQ==". Two leftover
        // bytes give three characters plus "=".
        switch(len % 3) {
        case 1:
        	b0 = src[data_pos];            	 
        	result[result_pos++] = encodeData[((b0 >> 2) & 0x3F)];
            result[result_pos++] = encodeData[(((b0 << 4) & 0x30))];
            result[result_pos++] = '=';
            result[result_pos++] = '=';
            break;
        case 2:
        	b0 = src[data_pos++]; b1 = src[data_pos++]; 
            result[result_pos++] = encodeData[((b0 >> 2) & 0x3F)];
            result[result_pos++] = encodeData[(((b0 << 4) & 0x30) | ((b1 >> 4) & 0x0F))];
            result[result_pos++] = encodeData[((b1 << 2) & 0x3C)];
            result[result_pos++] = '=';
            break;
        }
        
        return new String(result);
    }
	
	
	protected static byte[] real_decode(final String s,final String charSet)
    {
		// Only whole four-character groups are decoded, and characters past the last multiple of
		// four are ignored. Each trailing '=' shortens the result by one byte.
		final int len = (s.length() / 4) * 3;
        int r_pt=0,d_pt=0;
        final byte[] result =  new byte[s.endsWith("==") ? len - 2 : (s.endsWith("=") ? len - 1 : len)];
        for (int i = 0; i < (s.length() / 4); i++) {
        	final int v0 = charSet.indexOf(s.charAt(d_pt++));
        	final int v1 = charSet.indexOf(s.charAt(d_pt++));
            // '=' counts as 0 so padded groups still decode. The length checks below stop before
            // writing bytes that come only from padding: "TQ==" yields the single byte
            // (19<<2)|(16>>4) = 77.
            final int v2 = s.charAt(d_pt) == '=' ? 0 : charSet.indexOf(s.charAt(d_pt)); d_pt++;
            final int v3 = s.charAt(d_pt) == '=' ? 0 : charSet.indexOf(s.charAt(d_pt)); d_pt++;
            result[r_pt++] = (byte) (((v0 << 2) & 0xFC) | ((v1 >> 4) & 0x03));
            if (r_pt >= result.length)
                break;
            result[r_pt++] = (byte) (((v1 << 4) & 0xF0) | ((v2 >> 2) & 0x0F));
            if (r_pt >= result.length)
                break;
            result[r_pt++] = (byte) (((v2 << 6) & 0xC0) | ((v3) & 0x3F));
        }
        return result;
    }

}
