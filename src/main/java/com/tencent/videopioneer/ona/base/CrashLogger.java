package com.tencent.videopioneer.ona.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

/**
 * A crash logger writes the stack trace of exceptions to a log file
 *
 * 崩溃日志
 *
 */
public class CrashLogger {

	// Base variables
	public static String androidVersion  = Build.VERSION.RELEASE;
	public static String deviceModel = Build.MODEL;
	public static String deviceManufacturer = Build.MANUFACTURER;
	public static String packageName = null;
	public static String versionCode = null;
	public static String versionName = null;
	/**
	 * Null until start runs. writeCrashLog calls start lazily while it is still null.
	 */
	public static String anrFilesPath = null;

	/**
	 * Start collecting information in the CrashLogger
	 * @param context app context
	 */
	public static void start(Context context) {
		createAnrDirectory();
		loadPackageInfo(context);
	}

	private static void createAnrDirectory() {
		try {
			// mkdir creates only the last level, under the external storage root.
			File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/KKANR");
			// create dir
			if(!root.exists()) {
				root.mkdir();
			}
			// Set even if mkdir fails. Only an exception leaves it null.
			anrFilesPath = root.getAbsolutePath();
		} catch (Exception e) {
			Log.e("ANR", "Exception thrown when accessing the files dir:");
			e.printStackTrace();
		}

		Log.e("ANR", "FILES_PATH :" + anrFilesPath);
	}

	private static void loadPackageInfo(Context context) {
		// load package info
		if (context != null) {
			try {
				final PackageManager pm = context.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

				packageName = pi.packageName;
				versionCode = ""+pi.versionCode;
				versionName = pi.versionName;

				// we try to find the build number in the meta data of the application section
				final int buildNumber = getBuildNumber(context, pm);
				// The metadata build number replaces versionCode only when it is larger. For
				// example, versionCode 120 with buildNumber 135 gives "135", while buildNumber 100
				// keeps "120". A value of 0 means absent.
				if(buildNumber != 0 && buildNumber > pi.versionCode) {
					// use buildNumber
					versionCode = ""+buildNumber;
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.e("ANR", "Exception thrown when accessing the package info:");
				e.printStackTrace();
			}
		}
	}

	private static int getBuildNumber(Context context, PackageManager pm) {
		int buildNumber = 0;
		try {
			// we try to find the build number in the meta data of the application section
			final ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),  PackageManager.GET_META_DATA);
			final Bundle b = ai.metaData;
			if(b != null) {
				// A missing key gives 0.
				buildNumber = b.getInt("buildNumber", 0);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("ANR", "Exception thrown when accessing the application info:");
			e.printStackTrace();
		}
		return buildNumber;
	}


	public static void writeCrashLog(Context context, Throwable error) {
		Date CurDate = new Date();
		// get the stacktrace of the exception
		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		// The trace is rendered before any file is opened, so it is captured even if file setup
		// fails.
		error.printStackTrace(printWriter);

		BufferedWriter bos = null;
		try {
			if(anrFilesPath == null) {
				start(context);
			}
			// write the stacktrace to the file
			final String filename = CurDate.getTime() + "" ;
			final String filePath = anrFilesPath + "/" + filename + ".txt";
			Log.d("ANR", "Writing unhandled exception to: " + filePath);
			bos = new BufferedWriter(new FileWriter(filePath));

			// write the information about the application state
			bos.write("Package: " + packageName + "\n");
			bos.write("Version Code: " + versionCode + "\n");
			bos.write("Version Name: " + versionName + "\n");
			bos.write("Android: " + androidVersion + "\n");
			bos.write("Manufacturer: " + deviceManufacturer + "\n");
			bos.write("Model: " + deviceModel + "\n");
			bos.write("Date: " + CurDate + "\n");

			bos.write("\n"); // empty line between values

			// write the stack trace
			bos.write(result.toString());
			bos.flush();
		} catch ( IOException e ) {
			Log.e("ANR", "Error saving exception stacktrace!\n", e);
		} catch (OutOfMemoryError err) {
			Log.e("ANR", "Error saving exception stacktrace!\n", err);
		}
		finally {
			// The writer is closed in finally, even after a write failure.
			if ( bos != null ) {
				try {
					bos.close();
				} catch ( IOException e ) {
					Log.e("ANR", "Error saving exception stacktrace!\n", e);
					e.printStackTrace();
				}
			}
		}
	}

}
