/*
 * Wraps android.util.Log with a global switch and a fixed tag prefix. Each method logs only while
 * enabled is true, which AdSetting.enableAdLog sets. A given tag is appended to the prefix, and
 * messages pass through String.valueOf, so a null message logs as "null".
 */
package com.tencent.ads.utility;

import android.util.Log;

public class SLog {

	/**
	 * Off by default, so nothing is logged until this is set to true, for example through
	 * AdSetting.enableAdLog.
	 */
	public static boolean enabled = false;

	public static void d(String msg) {
		if (enabled) {
			Log.d("TENCENT_AD_", String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (enabled) {
			Log.d("TENCENT_AD_" + tag, String.valueOf(msg));
		}
	}
	
	public static void e(String msg) {
		if (enabled) {
			Log.e("TENCENT_AD_", String.valueOf(msg));
		}
	}
	
	public static void e(String msg, Throwable t) {
		if (enabled) {
			Log.e("TENCENT_AD_", String.valueOf(msg), t);
		}
	}
	
	public static void e(String tag, String msg) {
		if (enabled) {
			Log.e("TENCENT_AD_" + tag, String.valueOf(msg));
		}
	}
	
	/**
	 * Passing t to Log.e appends its stack trace to the entry.
	 */
	public static void e(String tag, String msg, Throwable t) {
		if (enabled) {
			Log.e("TENCENT_AD_" + tag, String.valueOf(msg), t);
		}
	}
	
	public static void w(String msg) {
		if (enabled) {
			Log.w("TENCENT_AD_", String.valueOf(msg));
		}
	}
	
	public static void w(String tag, String msg) {
		if (enabled) {
			Log.w("TENCENT_AD_" + tag, String.valueOf(msg));
		}
	}
	
	public static void i(String msg) {
		if (enabled) {
			Log.i("TENCENT_AD_", String.valueOf(msg));
		}
	}
	
	public static void i(String tag, String msg) {
		if (enabled) {
			Log.i("TENCENT_AD_" + tag, String.valueOf(msg));
		}
	}
	
	public static void v(String msg) {
		if (enabled) {
			Log.v("TENCENT_AD_", String.valueOf(msg));
		}
	}	
	
	public static void v(String tag, String msg) {
		if (enabled) {
			Log.v("TENCENT_AD_" + tag, String.valueOf(msg));
		}
	}
}
