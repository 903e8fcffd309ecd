/*
 * Wraps android.util.Log in short static methods whose output depends on the RELEASE constant, and
 * looks after a log folder on external storage. With RELEASE true, d, v, w, stopLog and the
 * performance markers write nothing and return NOT_SUPPORT, while e, i, s, t, consume and F always
 * write. Methods that return an int give 0 after writing. The s, t, consume and F variants all log
 * at debug level. checkLogFolder and clearCrashLog manage the folder apart from the logging calls.
 */
package com.tencent.videopioneer.ona.utils;

import android.os.Environment;
import android.util.Log;

import com.tencent.qqlive.ona.utils.Utils;

import java.io.File;
import java.io.IOException;

public final class QQLiveLog {

	private final static String GLOABLE_TAG = "QQLiveLog";

	/**
	 * Constant, so isDebug always returns false and every debug-only branch is skipped.
	 */
	private static final boolean RELEASE = true;

	public final static String CRASH_SAVE_FOLDER = Environment.getExternalStorageDirectory() + "/.VideoPioneer";
	private final static String CRASH_SAVE_PATH = CRASH_SAVE_FOLDER + "/ExampleCoVideoPioneer.log";
	/**
	 * 5 MiB limit checked by checkLogFolder; a larger log file is deleted, not trimmed.
	 */
	private static long MAX_LOG_LENGTH = 5*1024*1024;
	private static final int NOT_SUPPORT = -1;

	public static int sequence;

	private QQLiveLog() {
	}



	public static boolean isDebug() {
		return !RELEASE;
	}

	/**
	 * 打印输出详细的调试log
	 */
	public static int d(String tag, String msg) {
		if (isDebug()) {
			return logd(tag, msg);
		} else {
			return NOT_SUPPORT;
		}
	}

	/**
	 * 打印输出错误log
	 */
	public static int e(String tag, String msg) {
		return loge(tag, msg);
	}

	/**
	 * 打印输出错误log
	 */
	public static int e(String tag, Throwable t) {
		return e(tag, t, "");
	}

	/**
	 * Joins msg and the stack trace with a newline; an empty msg adds nothing and a null throwable
	 * leaves only msg.
	 */
	public static int e(String tag, Throwable t, String msg) {
		String logMsg = "";
		if (!Utils.isEmpty(msg)) {
			logMsg = msg + "\n";
		}
		if (t != null) {
			logMsg += Log.getStackTraceString(t);
		}
		return e(tag, logMsg);
	}

	/**
	 * 打印输出详细的时序逻辑的log
	 */
	public static int v(String tag, String msg) {
		if (isDebug()) {
			return logv(tag, msg);
		} else {
			return NOT_SUPPORT;
		}
	}

	/**
	 * 打印输出关键变量log
	 */
	public static int i(String tag, String msg) {
		return logi(tag, msg);
	}

	/**
	 * 打印输出可以忽略的警告log
	 */
	public static int w(String tag, String msg) {
		if (isDebug()) {
			return logw(tag, msg);
		} else {
			return NOT_SUPPORT;
		}
	}

	/**
	 * 试用于录流期间产生log
	 */
	public static int s(String tag, String msg) {
		return logs(tag, msg);
	}

	/**
	 * 试用于录流期间产生log
	 */
	public static int consume(String msg) {
		return logs("consume", msg);
	}

	/**
	 * 用于代码执行流程的log
	 */
	public static int t(String tag, String msg) {
		return logs(tag, msg);
	}

	/**
	 * 停止log的代码
	 */
	public static int stopLog() {
		if (isDebug()) {
			return loge(GLOABLE_TAG, "stoplog....");
		}
		return NOT_SUPPORT;
	}

	/**
	 * 开始性能测试
	 */
	public static int startPerformanceTest() {
		if (isDebug()) {
			return logd(GLOABLE_TAG, "startPerformanceTest....");
		}
		return NOT_SUPPORT;
	}

	/**
	 * 结束测试性能
	 */
	public static int stopPerformanceTest() {
		if (isDebug()) {
			return logd(GLOABLE_TAG, "stopPerformanceTest....");
		}
		return NOT_SUPPORT;
	}

	public static String getLogPath() {
		return CRASH_SAVE_PATH;
	}
	
	public static void F(String msg){
		logs("StreamLine",msg);
	}
	
	/**
	 * A non-null playerId is prefixed to the message under the shared StreamLine tag.
	 */
	public static void F(String playerId,String msg){
		if (playerId != null){
			logs("StreamLine","playerId=" + playerId +":" + msg);
		}else{
			logs("StreamLine",msg);
		}
	}
	
	/**
	 * Deletes .stacktrace files only when the folder holds more than two entries, counting
	 * subfolders and other files; a missing folder lists as null and nothing is deleted.
	 */
	public static void clearCrashLog(){
		File file = new File(CRASH_SAVE_FOLDER);
		if (file != null){
			File files[] = file.listFiles();
			if (files != null){
				if (files.length > 2){
					for (File f : files){
						if (f.isFile()){
							if (f.getName() != null && f.getName().endsWith(".stacktrace")){
								f.delete();
							}
						}
					}
				}
			}
		}

	}
	
	/**
	 * Creates the folder if it is absent and deletes the log file once it exceeds MAX_LOG_LENGTH.
	 */
	public static void checkLogFolder(){
		File folder = new File(CRASH_SAVE_FOLDER);
		if (!folder.exists()){
			folder.mkdirs();
		}
		File file = new File(CRASH_SAVE_PATH);
		if (file.exists()){
			if (file.length() > MAX_LOG_LENGTH){
				file.delete();
			}
		}
	}

	/**
	 * Starts the command with stderr merged into stdout and returns without waiting or reading its
	 * output; start failures are caught and logged, not rethrown. synchronized makes callers take
	 * turns on the class lock.
	 */
	public synchronized static void executeCMD(String[] cmd,String workDirectory)
			throws IOException {
		try {
			ProcessBuilder builder = new ProcessBuilder(cmd);
			if (workDirectory != null){
				builder.directory(new File(workDirectory));
			}
			builder.redirectErrorStream(true);
			builder.start();
		} catch (Exception e) {
			e(GLOABLE_TAG, e);
		}

	}

	private static int logd(String tag, String msg) {
		Log.d(tag, msg);
		return 0;
	}

	private static int loge(String tag, String msg) {
		Log.e(tag, msg);
		return 0;
	}

	private static int logi(String tag, String msg) {
		Log.i(tag, msg);
		return 0;
	}

	private static int logv(String tag, String msg) {
		Log.v(tag, msg);
		return 0;
	}

	private static int logw(String tag, String msg) {
		Log.w(tag, msg);
		return 0;
	}

	/**
	 * Stream and flow messages also go to debug level.
	 */
	private static int logs(String tag, String msg) {
		Log.d(tag, msg);
		return 0;
	}
	
	
}
