package com.tencent.qqlive.ona.compat;

import android.os.Build;

/**
 * Whether the system is new enough (Honeycomb, API 11, on) for the calls that came with it:
 * property animation, view alpha and removing a WebView's JavaScript interface.
 */
public class ApiLevelChecker {

	public static boolean isSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isApiSupported() {
		return isSupported();
	}

	public static boolean supportsPropertyAnimation() {
		return isSupported();
	}

	public static boolean isLegacyApi() {
		return !isSupported();
	}
}
