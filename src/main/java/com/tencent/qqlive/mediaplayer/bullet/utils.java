package com.tencent.qqlive.mediaplayer.bullet;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Small helpers of the bullet layer: screen metrics, dp to px and a play time as text.
 */
public class utils {
	private static Context sContext;

	public static void init(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static DisplayMetrics getDeviceDisplayMetrics(Context context) {
		Context c = context != null ? context : sContext;
		return c != null ? c.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
	}

	public static int dpToPx(Context context, int dp) {
		return (int) (dp * getDeviceDisplayMetrics(context).density + 0.5f);
	}

	/** Seconds as "mm:ss", or "h:mm:ss" from one hour on. */
	public static String string2Time(long seconds) {
		long h = seconds / 3600;
		long m = seconds % 3600 / 60;
		long s = seconds % 60;
		return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
	}
}
