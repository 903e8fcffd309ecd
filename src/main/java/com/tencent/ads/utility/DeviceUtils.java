/*
 * Static helpers that collect device facts for ad requests from Build, AdSetting constants,
 * OpenUdid and the shared Utils2.appContext. Until Utils2.initScreenInfo sets that context,
 * getAppVersion returns the AdSetting constant and every network check reports no connection.
 */
package com.tencent.ads.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * What the ad requests tell the server about this device, and its network state.
 */
public class DeviceUtils {

    public static String getDevice() {
        return Build.MODEL;
    }

    public static String getSdkVersion() {
        return AdSetting.SDK_VERSION;
    }

    public static String getPf() {
        return "aphone";
    }

    public static String getAppVersion() {
        // Both a missing context and a failed package lookup fall back to the constant from
        // AdSetting.
        if (Utils2.appContext == null) {
            return AdSetting.APP_VERSION_CODE;
        }
        try {
            return Utils2.appContext.getPackageManager().getPackageInfo(Utils2.appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return AdSetting.APP_VERSION_CODE;
        }
    }

    public static String getOpenUdid() {
        return OpenUdid.getOpenUdid();
    }

    private static NetworkInfo activeNetwork() {
        if (Utils2.appContext == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) Utils2.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network, so the
        // checks below report false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiNetwork() {
        NetworkInfo info = activeNetwork();
        // All three checks need a connected active network. The wifi and mobile checks also test
        // its type, so on any other type both return false while isNetworkAvailable returns true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetwork() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
