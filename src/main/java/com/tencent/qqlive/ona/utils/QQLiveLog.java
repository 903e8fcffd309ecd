/*
 * Offers a static logging front end over android.util.Log and a few helpers for a crash-log folder
 * on external storage. Because RELEASE is true, every private log helper returns 0 without writing
 * anything. The public d, v, w and the start/stop methods return NOT_SUPPORT (-1) and do no work.
 * The public e, i, s, t, consume and F methods pass through those helpers. checkLogFolder and
 * clearCrashLog keep the folder in shape, and executeCMD starts an external process.
 */
package com.tencent.qqlive.ona.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class QQLiveLog {

	private final static String GLOABLE_TAG = "QQLiveLog";
	/**
	 * Built once, when the class loads, from the external storage root, so it will not follow a
	 * later change of that root.
	 */
	public final static String CRASH_SAVE_FOLDER = Environment.getExternalStorageDirectory() + "/.QQLive";
	private static final String CRASH_SAVE_PATH = CRASH_SAVE_FOLDER + "/TencentVideo.log";
	/**
	 * 5 * 1024 * 1024 = 5,242,880 bytes; checkLogFolder deletes the log file once it grows past
	 * this.
	 */
	private static long MAX_LOG_LENGTH = 5 * 1024 * 1024; // 5M
	public static int sequence = 0;
	
	
	private static final int NOT_SUPPORT = -1;
	
	/**
	 * With this true, each log* helper short-circuits to 0, so no call in this class reaches
	 * logcat.
	 */
	private static final boolean RELEASE = true;

	private QQLiveLog (){
	}

	/**
	 * 判断是否开启了日志, 如果启用了，日志输出到logcat里面，方便使用logcat在真机上统计布局运行性能数据
	 * @return
	 */
	public static boolean isDebug(){
		return false;
	}
	/**
	 * 输出DEBUG级别日志
	 * @param tag
	 * @param msg
	 */
	public static int d(String tag, String msg) {
		// Returns -1 rather than 0, so a caller can tell an unsupported level from a level that
		// was suppressed in release.
		return NOT_SUPPORT;
	}
	/**
	 * 输出DEBUG级别日志
	 * @param msg
	 */
	private static int logd(String tag, String msg) {
		return RELEASE? 0:Log.d(tag, msg);
	}
	/**
	 * 输出ERROR级别日志
	 * @param msg
	 */
	private static int loge(String tag, String msg) {
		return RELEASE? 0:Log.e(tag, msg);
	}

	/**
	 * 输出ERROR,附带调用栈信息
	 * @param tag
	 * @param t
	 */
	public static int e(String tag, Throwable t) {
		return e(tag, t, "");
	}
	/**
	 * 输出ERROR,附带调用栈信息
	 * @param tag
	 * @param t
	 */
	public static int e(String tag, Throwable t, String msg) {
		// Joins the message and the stack trace. An empty message is skipped and a null throwable
		// adds nothing, so msg "x" with a throwable gives "x\n" followed by the trace.
		String logMsg = "";
		if(!Utils.isEmpty(msg)){
			logMsg = msg + "\n";
		}
		if(t != null){
			logMsg = logMsg + Log.getStackTraceString(t);
		}
		return e(tag, logMsg);
	}
	/**
	 * 输出ERROR日志
	 * @param tag
	 * @param msg
	 */
	public static int e(String tag, String msg){
		return loge(tag, msg);
	}

	/**
	 * 输出verbose日志
	 * @param msg
	 * @param tag
	 */
	public static int v(String tag, String msg) {
		return NOT_SUPPORT;
	}
	
	/**
	 * 输出VERBOSE级别日志
	 * @param msg
	 */
	private static int logv(String tag, String msg) {
		return RELEASE? 0:Log.v(tag, msg);
	}
	
	/**
	 * 输出INFO级别日志
	 * @param msg
	 * @param tag
	 */
	public static int i(String tag, String msg) {
		return logi(tag, msg);
	}
	
	/**
	 * 输出INFO级别日志
	 * @param msg
	 */
	private static int logi(String tag, String msg) {
		return RELEASE? 0:Log.i(tag, msg);
	}

	/**
	 * 输出Warn级别日志
	 */
	public static int w(String tag, String msg) {
		return NOT_SUPPORT;
	}
	
	private static int logw(String tag, String warnMsg) {
		return RELEASE? 0:Log.w(tag, warnMsg);
	}
	
	public static int s(String tag, String msg) {
		return logs(tag,msg);
	}
	
	public static int consume(String msg) {
		return logs("consume", msg);
	}
	
	private static int logs(String tag, String msg) {
		// Memory is the total heap in whole megabytes by integer division; for example, 50,000,000
		// bytes prints as 47.
		return RELEASE? 0:Log.d(tag, msg + " --------memery: " + Runtime.getRuntime().totalMemory() / (1024 * 1024));
	}
	
	/**
	 * 输出埋点
	 * @param tag
	 * @param msg
	 */
	public static int t(String tag, String msg) {
		return logs(tag, msg);
	}
	/**
	 * 停止命令行日志
	 * @return
	 */
	public static int  stopLog() {
		return NOT_SUPPORT;
	}
	/**
	 * 开始性能测试日志（相当于打开所有日志）
	 */
	public static int startPerformanceTest() {
		return NOT_SUPPORT;
	}
	
	public static int  stopPerformanceTest() {
		return NOT_SUPPORT;
	}
	
	public static String getLogPath() {
		return CRASH_SAVE_PATH;
	}
	
	/**
	 * 打印流水账
	 * @param msg
	 */
	public static void F(String msg){
		logs("StreamLine", msg);
	}
	
	/**
	 * 打印流水账
	 * @param playerId
	 * @param msg
	 */
	public static void F(String playerId,String msg){
		// A null playerId falls back to the bare message, with no "playerId=" prefix.
		if (playerId != null)
		{
			logs("StreamLine", "playerId="+playerId+":"+msg);
		}
		else
		{
			logs("StreamLine", msg);
		}
	}
	
	public static void clearCrashLog(){
		File folder = new File(CRASH_SAVE_FOLDER);
		if(folder != null){
			File[] currentFiles = folder.listFiles();
				// listFiles gives null when the folder is missing, and that case is guarded.
				// Deletion only runs when the folder holds more than two entries.
				if((currentFiles != null) && (currentFiles.length > 2)){
					for(File file : currentFiles){
						// Only regular files ending in ".stacktrace" are removed, and the result
						// of each delete is not checked.
						if(file.isFile() && file.getName() != null && file.getName().endsWith(".stacktrace")){
							file.delete();
						}
					}
				}	
		}
	}
	
	public static void checkLogFolder() {
		File folder = new File(CRASH_SAVE_FOLDER);
		if(!folder.exists()){
			folder.mkdirs();
		}
		File file = new File(CRASH_SAVE_PATH);
		// Once the log exceeds MAX_LOG_LENGTH, the whole file is removed rather than trimmed.
		if (file.exists() && file.length() > MAX_LOG_LENGTH)
			file.delete();

	}
	
	/**
	 * Starts the process and returns at once, without waiting for it or reading its output. Start
	 * failures are logged through e rather than thrown.
	 */
	public synchronized static void executeCMD(final String[] ma_asCMD, final String ma_sStartDirectory) throws IOException {
		// we use ProcessBuilder here for more features like changing the
		// starting directory
		try {
			ProcessBuilder builder = new ProcessBuilder(ma_asCMD);
			
			if (ma_sStartDirectory != null) {
				builder.directory(new File(ma_sStartDirectory));
			}

			// Merges the child's stderr into its stdout stream.
			builder.redirectErrorStream(true);
			builder.start();
		} catch (Exception ex) {
			e("QQLiveLog", ex);
		}
		return;

	}
	
}
