package com.quadalin.utils;

import java.security.MessageDigest;

/**
 * Computes the SHA digest of a string as lower-case hex text.
 */
public class SHAEncoder
{
	public static String encrypt(String input) {
		String s = input;
		try {
			MessageDigest messagedigest = MessageDigest.getInstance("SHA");                

			messagedigest.reset();
			messagedigest.update(input.getBytes());
			byte abyte0[] = messagedigest.digest();
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < abyte0.length; i++)
				buffer.append(hexDigit(abyte0[i]));
 
			s = new String(buffer);
		} catch (Exception e) {
			// on failure the input is returned unchanged
		} catch (Throwable t) {
			// on failure the input is returned unchanged
		}
		return s;
	}

	private static String hexDigit(byte byte0) {
		StringBuffer buffer = new StringBuffer();
		char c = (char) (byte0 >> 4 & 0xf);
		if (c > '\t')
			c = (char) ((c - 10) + 97);
		else
			c += '0';
		buffer.append(c);
		c = (char) (byte0 & 0xf);
		if (c > '\t')
			c = (char) ((c - 10) + 97);
		else
			c += '0';
		buffer.append(c);
		return buffer.toString();
	}	
}
