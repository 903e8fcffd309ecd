/*
 * Static helpers used at startup: finding the current process name, starting the crash reporter,
 * setting up the native log server, client and log report, and reading or clearing a first-launch
 * flag. The logInitialized flag guards initLogging, so once a call has finished, later calls in
 * the same process do nothing. isLogInitialized exposes that flag. isFirstLaunch and
 * clearFirstLaunch share one preferences file, named by the package name followed by the
 * R.string.preferences string.
 */
package com.tencent.videopioneer.ona.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.feedback.eup.CrashReport;
import com.tencent.feedback.eup.CrashStrategyBean;
import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginConfig;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.utils.Logger;

import java.io.File;
import java.util.List;

import log.LogReport;

import pi.Log;

import vspi.ITable;

/**
 * Application-level bootstrapping logic
 */
public class AppBootstrap {
	
	/**
	 * Set only at the very end of initLogging, after the server, client and log report setup calls
	 * have returned.
	 */
	private static boolean logInitialized = false;

	/**
	 * Returns the name of the current process
	 * @param context app context
	 * @return current process name
	 */
	public static String getCurrentProcessName(Context context) {
		// Scans the running processes for the entry whose pid matches this one. If none matches or
		// the list is null, the empty string is returned, and initApp then treats the process as
		// not the app process.
		int pid = android.os.Process.myPid();
		String processName = "";
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
		if (null != processList) {
			for (ActivityManager.RunningAppProcessInfo processInfo : processList) {
				if (processInfo.pid == pid) {
					processName = processInfo.processName;
					break;
				}
			}
		}
		return processName;
	}

	/**
	 * Initialize the crash reporting library
	 * @param context app context
	 */
	public static void initCrashReporting(Context context) {
		QQLiveCrashHandle crashCallback = new QQLiveCrashHandle();
		CrashStrategyBean strategy = new CrashStrategyBean();
		strategy.setMerged(true);
		CrashReport.initCrashReport(context, crashCallback, null, true, strategy);

        // An exception from the login account lookup is only printed here, so native crash
        // reporting below is still set up.
        try {
            CrashReport.setUserId(context, LoginConfig.getInstance().getAccountInfo().getUin());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Native crash output goes into the app-private directory named tomb, which getDir creates
        // if it is missing.
        CrashReport.initNativeCrashReport(context, context.getDir("tomb", Context.MODE_PRIVATE).getAbsolutePath(), true);

	}

	public static boolean isLogInitialized() {
		return logInitialized;
	}

	public static void initLogging(Context context) {

		if (!logInitialized) {
			System.loadLibrary("pilog");

			ITable properties = ITable.create();
			// The global level depends on whether Logger logging is enabled, and the console and
			// file sinks get their own levels below.
			if (Logger.isLogEnabled()) {
				properties.setI32("global_level", 50);
			} else {
				properties.setI32("global_level", 40);
			}
			properties.setI64("memory_limit", 1048576L);
			// The server is configured with this port, and initClient below passes the same
			// number, 10002, so the two values must change together.
			properties.setI32("port", 10002);

			// Console output is attached only when Logger logging is enabled.
			if (Logger.isLogEnabled()) {
				// enable console output only for debugging purpose
				ITable console = ITable.create();
				console.setI32("level", 60);
				properties.setTable("Console", console);
			}

			ITable file = ITable.create();
			file.setI32("level", 40);
			// The file sink rotates over two files. Each is capped at 20 * 1024 * 1024 when
			// logging is enabled and at 2 * 1024 * 1024 otherwise.
			if (Logger.isLogEnabled()) {
				file.setI64("file_size", 20 * 1024 * 1024L);
			} else {
				file.setI64("file_size", 2 * 1024 * 1024);
			}

			File logDir = FileSystem.getProperDirectory(context, "log");
			String logDirPath = "";
			// If no log directory is found, the path stays empty, and that empty string is passed
			// to the file sink and to the log report.
			if (logDir != null) {
				logDirPath = logDir.getAbsolutePath();
			}

            VideoDetailActivity.logStatus("898989", "path " + logDirPath);

			file.setString("path", logDirPath);
			file.setI32("file_count", 2);
			properties.setTable("RobinFile", file);

			// A failure of server or client setup is only logged. Execution continues and the flag
			// is still set at the end, so the setup is not retried.
			if (!Log.initServer(properties)) {
				Logger.error("QQLive", "unable to initialize log server.");
			}

			if (!Log.initClient(10002, 2 * 1024 * 1024)) {
				Logger.error("QQLive", "unable to initialize log client.");
			}

			Log.setLevel(60);

			ITable logReportConfig = ITable.create();
			File logReportCache = FileSystem.getProperCacheDirectory(context, "log_report");
            VideoDetailActivity.logStatus("898989", "cacheDirectory " + logReportCache);

			// Without a cache directory the report config simply lacks cache_directory, and
			// LogReport.init is still called.
			if (logReportCache != null) {
				logReportConfig.setString("cache_directory",
						logReportCache.getAbsolutePath());
			} else {
				LogUtil.printTag("QQLiveApplication.java", 589, 10, "MediaPlayerMgr",
						"failed to get cache directory for log report.");
			}
			logReportConfig.setString("log_directory", logDirPath);
			LogReport.init(logReportConfig);

			logInitialized = true;
		}
	}
	
	/**
	 * Determine if this is the first launch of the application
	 * @param context app context
	 * @return true if the app is being launched for the first time
	 */
	public static boolean isFirstLaunch(Context context) {
		if (context != null) {
			SharedPreferences pf = context.getSharedPreferences(
					context.getPackageName()
							+ context.getResources().getString(
									R.string.preferences), Context.MODE_PRIVATE);
			// Returns true when the flag was never written, so a fresh install reads as a first
			// launch until clearFirstLaunch stores false.
			return pf.getBoolean("first_launch", true);
		}
		
		// A null context is reported as not a first launch.
		return false;
	}
	
	/**
	 * Mark the fact that this is not the first launch anymore
	 * @param context app context
	 */
	public static void clearFirstLaunch(Context context) {
		if (context != null) {
			SharedPreferences preferences = context.getSharedPreferences(context.getPackageName()
					+ context.getResources().getString(R.string.preferences), Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = preferences.edit();

			edit.putBoolean("first_launch", false);
			// commit writes to disk before returning, so the stored false survives an immediate
			// process exit.
			edit.commit();
		}
	}
}
