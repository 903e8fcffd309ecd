/*
 * Turns a throwable's stack trace into a string and returns null for null input. It also prints
 * the trace to standard error as a side effect.
 */
package com.tencent.qqlive.ona.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class ExceptionHelper {

	public static String PrintStack(Throwable e) {
		if (null == e) {
			return null;
		}
		String str = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			e.printStackTrace();
			PrintStream ps = new PrintStream(baos);
			e.printStackTrace(ps);
		} finally {
			try {
				baos.close();
			} catch (IOException ioe) {
			}
			str = baos.toString();
		}
		return str;
	}

}
