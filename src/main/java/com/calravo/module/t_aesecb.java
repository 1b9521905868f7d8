package com.calravo.module;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in ECB mode with PKCS5 padding; the key string's bytes are the AES key (16 for AES-128).
 */
public class t_aesecb
{
	public static byte[] encrypt(byte[] plain, String key) throws Exception
	{
		return run(Cipher.ENCRYPT_MODE, plain, key);
	}

	public static byte[] decrypt(byte[] data, String key) throws Exception
	{
		return run(Cipher.DECRYPT_MODE, data, key);
	}

	static byte[] run(int mode, byte[] data, String key) throws Exception
	{
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key.getBytes("utf-8"), "AES"));
		return cipher.doFinal(data);
	}
}
