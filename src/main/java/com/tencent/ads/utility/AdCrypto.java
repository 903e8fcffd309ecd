/*
 * Encrypts strings with DES in CBC mode and computes MD5 hex digests of files. encodeWithDes pads
 * its input with '&', passes the bytes to desEncrypt with a fixed key and IV, prepends a 1 byte
 * and Base64-encodes the result. getFileMd5 streams a file through MD5 and formats the digest with
 * ImageCache.bytesToHex.
 */
package com.tencent.ads.utility;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class AdCrypto {

	public static String encodeWithDes(String s) {
		// pad with '&' up to a multiple of 8 characters
		int fillCount = 8 - s.length() % 8;
		String fill = "";
		// A length already divisible by 8 gives fillCount 8, so nothing is added. For example, 13
		// characters get 3 '&' to reach 16, while 16 characters stay as they are.
		if (fillCount < 8) {
			int i = 0;
			while (i < fillCount) {
				fill = fill + "&";
				++i;
			}
			s += fill;
		}
		byte[] enc = null;
		try {
			enc = desEncrypt("YOUR_KEY", "12345678", s.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If encryption failed, enc is null and the padded plaintext is returned instead of Base64
		// text.
		if (enc != null) {
			byte[] encc = new byte[1 + enc.length];
			// NO_WRAP keeps the Base64 output, including this leading 1 byte, on one line.
			encc[0] = 1;
			System.arraycopy(enc, 0, encc, 1, enc.length);
			s = Base64.encodeToString(encc, Base64.NO_WRAP);
		}
		return s;
	}

	public static String getFileMd5(File f) {
		MessageDigest digest = null;
		String md5 = null;
		// Returns null for a directory, a missing path or any read failure.
		if (f.isFile()) {
			FileInputStream in = null;
			byte buffer[] = new byte[1024];
			int len;
			try {
				digest = MessageDigest.getInstance("MD5");
				in = new FileInputStream(f);
				while ((len = in.read(buffer, 0, 1024)) != -1) {
					digest.update(buffer, 0, len);
				}
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
				return md5;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
			}
			md5 = ImageCache.bytesToHex(digest.digest(), "");
		}
		return md5;
	}

	public static byte[] desEncrypt(String key, String iv, byte[] data) {
		byte[] bytes = null;
		// Null key, IV or data yields null instead of an exception. Any failure from the key or
		// cipher setup is logged and also returns null.
		if (key == null || iv == null || data == null) {
			return bytes;
		}
		try {
			DESKeySpec dks = new DESKeySpec(key.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

			cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv.getBytes()));

			bytes = cipher.doFinal(data);
		} catch (Exception e) {
			SLog.e(e.getMessage());
		}
		return bytes;
	}

}
