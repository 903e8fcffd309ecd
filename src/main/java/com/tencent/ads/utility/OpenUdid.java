/*
 * Produces a device identifier once per process and caches it in a static field and in shared
 * preferences. It first reads a stored value, using another package's preferences when that
 * package context can be created. Otherwise it hashes the first usable of the Wi-Fi MAC address,
 * the Android ID, the telephony device id or a generated request id.
 */
package com.tencent.ads.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class OpenUdid {

	private static String openUdid;

	public static String getOpenUdid() {
		if (openUdid == null) {
			try {
				Context context = Utils2.appContext;
				if (context == null) {
					// Without an app context nothing is cached, so a later call tries again.
					return openUdid;
				}
				// prefer the shared OpenUDID store if that package is installed
				try {
					context = context.createPackageContext("net.openudid.android", Context.CONTEXT_IGNORE_SECURITY);
				} catch (Throwable t) {
				}
				final SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
				String udid = prefs.getString("openudid", null);
				if (udid == null) {
					try {
						WifiManager mWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
						WifiInfo wInfo = mWifi.getConnectionInfo();
						String addr = wInfo.getMacAddress();
						if (addr != null && !addr.equals("02:00:00:00:00:00")) {
							openUdid = Utils2.md5("WIFIMAC:" + addr);
						}
					} catch (Exception e) {
					}
					if (openUdid == null) {
						String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(),
								Settings.Secure.ANDROID_ID);
						if (ANDROID_ID != null && ANDROID_ID.length() > 14
								&& !ANDROID_ID.equals("9774d56d682e549c")) {
							openUdid = Utils2.md5("ANDROID:" + ANDROID_ID);
						} else {
							openUdid = null;
							try {
								TelephonyManager mTelephony = (TelephonyManager) context
										.getSystemService(Context.TELEPHONY_SERVICE);
								String imei = mTelephony.getDeviceId();
								// substring throws for a device id shorter than 3 characters; the
								// catch then skips this source.
								if (imei != null && !imei.substring(0, 3).equals("000")) {
									openUdid = Utils2.md5("IMEI:" + imei);
								}
							} catch (Exception e) {
							}
							if (openUdid == null) {
								openUdid = Utils2.md5(Utils2.generateRequestId());
							}
						}
					}
					// Whichever source was chosen is persisted, so later calls return the same
					// value.
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("openudid", openUdid);
					editor.commit();
				} else {
					openUdid = udid;
				}
			} catch (Throwable t) {
				// Any unexpected error caches an empty string, which is then returned for the rest
				// of the process without retrying.
				openUdid = "";
			}
		}
		return openUdid;
	}
}
