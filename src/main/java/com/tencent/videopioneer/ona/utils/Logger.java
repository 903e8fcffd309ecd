package com.tencent.videopioneer.ona.utils;

import android.os.Environment;
import android.util.Log;

import com.tencent.videopioneer.ona.base.AppBootstrap;

/**
 * 日志类
 */
public final class Logger {
	/**
	 * These paths are fixed once at class load from the external storage root. maxLogFileSize is 5
	 * * 1024 * 1024 = 5,242,880 bytes.
	 */
	public static final String logDirectory = Environment.getExternalStorageDirectory() + "/" + ".VideoPioneer";
	private static final String logFilePath = logDirectory + "/" + "TencentVideoPioneer.log";
	private static long maxLogFileSize = 5 * 1024 * 1024;

	public static boolean isLogEnabled() {
		// This always returns false.
		return false;
	}

	public static boolean isDebug() {
		return isLogEnabled();
	}

	/**
	 * Writes an info line, like info.
	 */
	public static int log(String tag, String msg) {
		return info(tag, msg);
	}

	/**
	 * 写verbose日志，当前不输出
	 *
	 * @param tag 调用源
	 * @param msg 日志消息
	 * @return 始终返回-1
	 */
	public static int verbose(String tag, String msg) {
		return -1;
	}

	/**
	 * 写error日志
	 *
	 * @param tag 调用源
	 * @param msg 日志消息
	 * @return 返回0
	 */
	public static int error(String tag, String msg) {
		return writeError(tag, msg);
	}

	/**
	 * 写error日志，附带异常堆栈
	 *
	 * @param tag 调用源
	 * @param t        Throwable 异常类
	 * @return 返回0
	 */
	public static int errorWithThrowable(String tag, Throwable t) {
		return errorWithThrowableAndMessage(tag, t, "");
	}

	/**
	 * 写error日志，消息在前，异常堆栈在后
	 *
	 * @param tag     调用源
	 * @param t       Throwable 异常类
	 * @param message 日志消息
	 * @return 返回0
	 */
	public static int errorWithThrowableAndMessage(String tag, Throwable t, String message) {
		// The message comes first, followed by the stack trace. An empty message adds no newline,
		// and a null throwable adds nothing, so with both missing an empty error entry is written.
		String errorMsg = "";
		if (!TextFormatUtils.isEmptyString(message)) {
			errorMsg += (message + "\n");
		}

		if (t != null) {
			errorMsg += Log.getStackTraceString(t);
		}

		return error(tag, errorMsg);
	}

	/**
	 * 写warning日志，当前不输出
	 *
	 * @param tag 调用源
	 * @param msg 日志消息
	 * @return 始终返回-1
	 */
	public static int warning(String tag, String msg) {
		return -1;
	}

	/**
	 * 写info日志
	 *
	 * @param tag 调用源
	 * @param msg 日志消息
	 * @return 返回0
	 */
	public static int info(String tag, String msg) {
		return writeInfo(tag, msg);
	}

	/**
	 * 写fatal日志，当前不输出
	 *
	 * @param tag 调用源
	 * @param msg 日志消息
	 * @return 始终返回-1
	 */
	public static int fatal(String tag, String msg) {
		return -1;
	}


	/**
	 * Unlike verbose, warning and fatal, debug output is actually written.
	 */
	public static int debug(String tag, String msg) {
		return writeDebug(tag, msg);
	}

	private static int writeError(String tag, String msg) {
		// Until AppBootstrap reports that logging is initialized, output goes to android.util.Log
		// instead. Every write path returns 0.
		if (AppBootstrap.isLogInitialized()) {
			pi.Log.printMessage(null, 0, 10, tag, msg);
		} else {
			Log.e(tag, msg);
		}

		return 0;
	}

	private static int writeInfo(String tag, String msg) {
		if (AppBootstrap.isLogInitialized()) {
			pi.Log.printMessage(null, 0, 40, tag, msg);
		} else {
			Log.i(tag, msg);
		}

		return 0;
	}


	private static int writeDebug(String tag, String msg) {
		if (AppBootstrap.isLogInitialized()) {
			pi.Log.printMessage(null, 0, 30, tag, msg);
		} else {
			Log.d(tag, msg);
		}

		return 0;
	}
}
