/*
 * Hashes text through the Java MessageDigest and writes each byte of the digest as two hex digits.
 */
package com.tencent.videopioneer.ona.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 digest of a text (UTF-8), as 32 lower-case hex digits; null gives null.
 */
public class MD5 {

	public static String toMD5(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// Masking with 0xf drops the sign bits that >> keeps for a negative byte, so byte
				// -1 gives nibbles 15 and 15, which is "ff".
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
