/*
 * Reports whether the device has an active network that is both available and connected, using
 * ConnectivityManager; the static fields only hold default values.
 */
package com.tencent.videopioneer.ona.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

public class NetworkUtils {

	public static String osVersionName = "N/A";
	public static String cpuInfo = "";	
	public static String deviceInfo = "";
	public static int screenDensity = 0;
	private static int cpuCount = 0;
	private static int cpuFrequency = 0;
	private static int memoryMode = 0;
	private static long totalMemory = -1;
	private static int batteryLevel = -1;
	private static int networkType = -1;
	private static int simState = 0;
	private final static String dataDirectory = Environment.getDataDirectory() + "/data/";
	private final static String externalDirectory = Environment.getExternalStorageDirectory() + "/";
	/**
	 * Returns false for a null context, a missing service, no active network or an unavailable
	 * network, and true only in the CONNECTED state, so a network that is still connecting counts
	 * as false.
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean result = false;
		if(context != null) {
			ConnectivityManager mgr = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			if(mgr == null) {
				result = false;
			}else {
				NetworkInfo activeNetInfo = mgr.getActiveNetworkInfo();
				result = activeNetInfo != null && activeNetInfo.isAvailable() ? activeNetInfo.getState() == NetworkInfo.State.CONNECTED: false;
			}
		}
		return result;
	}
}
