/*
 * Answers small device questions for the push code: the current network class as a label or
 * numeric code, the manufacturer, and the app's version name. getNetworkCode is built on
 * getNetworkType, so any label that type detection can return must also be mapped there.
 */
package com.tencent.oma.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.oma.log.util.Log;

/**
 * 网络状态检测工具类。
 */
public class NetworkUtils
{

	/**
	 * Returns "wifi", "2G", "3G", "4G" or "unknown". An active network whose type name is "wifi"
	 * (checked case-insensitively) wins. Otherwise the mobile radio type decides, even when the
	 * active network is not mobile.
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (connectManager != null) {
			NetworkInfo info = connectManager.getActiveNetworkInfo();
			if (info != null) {
				String typeName = info.getTypeName();
				if (typeName.equalsIgnoreCase("wifi")) {
					return "wifi";
				}
			}
		}

		TelephonyManager teleManager = (TelephonyManager) context.getSystemService(
				Context.TELEPHONY_SERVICE);
		// Devices without telephony end here, so a missing Wi-Fi connection plus no telephony
		// gives "unknown".
		if (teleManager == null) {
			return "unknown";
		}
		String network = "unknown";
		switch (teleManager.getNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN: {
				network = "2G";
				break;
			}

			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP: {
				network = "3G";
				break;
			}
			case TelephonyManager.NETWORK_TYPE_LTE: {
				network = "4G";
				break;
			}
			// Any radio type not listed above, including newer ones such as NETWORK_TYPE_NR, falls
			// through to "unknown".
			default:
				network = "unknown";
		}

		return network;
	}

	/**
	 * Maps the label to a number: "wifi" gives 2, "2G" gives 8, "3G" or "4G" gives 4, and
	 * "unknown" gives 0. For example, an LTE phone off Wi-Fi gets "4G" and then 4. The initial 4
	 * is always overwritten by one of the branches.
	 */
	public static int getNetworkCode(Context context) {
		String networkType = getNetworkType(context);

		int ret = 4;
		if (networkType.equalsIgnoreCase("wifi")) {
			ret = 2;
		} else if (networkType.equalsIgnoreCase("2G")) {
			ret = 8;
		} else if (networkType.equalsIgnoreCase("3G") || networkType.equalsIgnoreCase("4G")) {
			ret = 4;
		} else {
			ret = 0;
		}

		return ret;
	}

	public static boolean isEmptyString(String str) {
		return (str == null) || (str.isEmpty());
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	/**
	 * Returns an empty string when the package lookup fails with NameNotFoundException.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.debug(e.toString());
		}
		return versionName;
	}
}
