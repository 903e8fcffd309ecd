package com.tencent.qqlive.mediaplayer.utils;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * The player's and the app's log front end. Each line goes to the log library (pi.Log, which
 * writes it to the app's log directory once AppBootstrap.initLogging has set it up) and to the
 * listener set through TVK_SDKMgr.setOnLogListener, or to android.util.Log while none is set.
 * Levels: 10 error, 20 warning, 30 debug, 40 info, 50 verbose.
 * The listener is a TVK_SDKMgr.OnLogListener; it is held as an Object and called by its method
 * names (e, w, d, i, v) so that this class, which most of the tree uses, does not hang on the
 * player SDK's entry class.
 */
public class LogUtil {

	private static Object onLogListener;

	public static void setOnLogLisener(Object listener) {
		onLogListener = listener;
	}

	public static void printTag(String fileName, int line, int level, String tag, String msg) {
		if (msg == null) {
			msg = "";
		}
		pi.Log.printMessage(fileName, line, level, tag, msg);
		Object listener = onLogListener;
		if (listener != null) {
			String name = level <= 10 ? "e" : level <= 20 ? "w" : level <= 30 ? "d" : level <= 40 ? "i" : "v";
			try {
				Method m = listener.getClass().getMethod(name, String.class, String.class);
				m.setAccessible(true);
				m.invoke(listener, tag, msg);
				return;
			} catch (Exception e) {
				// not a log listener: fall through to android.util.Log
			}
		}
		if (level <= 10) {
			Log.e(tag, msg);
		} else if (level <= 20) {
			Log.w(tag, msg);
		} else if (level <= 30) {
			Log.d(tag, msg);
		} else if (level <= 40) {
			Log.i(tag, msg);
		} else {
			Log.v(tag, msg);
		}
	}

	public static void printTag(String fileName, int line, int level, String tag, String format, Object... args) {
		printTag(fileName, line, level, tag, format == null ? null : String.format(format, args));
	}

	public static void e(String tag, String msg) {
		printTag(null, 0, 10, tag, msg);
	}

	public static void e(String tag, Throwable t) {
		printTag(null, 0, 10, tag, Log.getStackTraceString(t));
	}

	public static void e(String tag, Throwable t, String msg) {
		printTag(null, 0, 10, tag, msg + "\n" + Log.getStackTraceString(t));
	}

	public static void i(String tag, String msg) {
		printTag(null, 0, 40, tag, msg);
	}

	public static void d(String tag, String msg) {
		printTag(null, 0, 30, tag, msg);
	}
}
