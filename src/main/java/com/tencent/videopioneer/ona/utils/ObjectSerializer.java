/*
 * Converts a Serializable object to a URL-encoded string and back. Each serialized byte maps to
 * one char through ISO-8859-1, which keeps every byte value. URL encoding as UTF-8 then turns the
 * result into ASCII, and deserialize undoes the two steps in reverse order.
 */
package com.tencent.videopioneer.ona.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class ObjectSerializer {
	public ObjectSerializer() {}
	
	/**
	 * Returns "" on any failure, such as an object that is not Serializable, and the streams are
	 * closed only when the write succeeds.
	 */
	public static String serialize(Object obj) {
		String string = "";
		ByteArrayOutputStream byte_arr = new ByteArrayOutputStream();
		ObjectOutputStream obj_out = null;
		try {
			obj_out = new ObjectOutputStream(byte_arr);
			obj_out.writeObject(obj);
			string = byte_arr.toString("ISO-8859-1");
			string = URLEncoder.encode(string, "UTF-8");
			obj_out.close();
			byte_arr.close();
		} catch (IOException e) {
			e.printStackTrace();
			string = "";
		}
		catch (Exception ex) {
			ex.printStackTrace();
			string = "";
		}
		return string;
	}
	
	/**
	 * Returns null on each caught failure, which a caller cannot tell apart from a stored null. A
	 * null string is not among the caught cases.
	 */
	public static Object deserialize(String string) {
		Object obj = null;
		ObjectInputStream obj_in = null;
		try {
	    	string = URLDecoder.decode(string, "UTF-8");
	    	ByteArrayInputStream byte_in = new ByteArrayInputStream(string.getBytes("ISO-8859-1"));
			obj_in = new ObjectInputStream(byte_in);
			obj = obj_in.readObject();
			obj_in.close();
			byte_in.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			// malformed escape sequence in the input
			e.printStackTrace();
		}
		return obj;
	}
}
