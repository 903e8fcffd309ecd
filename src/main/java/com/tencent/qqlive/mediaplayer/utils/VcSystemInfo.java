/*
 * Reads facts about the device and the app straight from Android services on each call and keeps
 * no state of its own; only the guid comes from SharedPreferences. Most getters turn a missing
 * service, an unknown package, a null value or a thrown exception into "" or 0 rather than passing
 * null or the exception on. The network getters share activeNetwork, the operator getters share
 * operator, and the app getters share packageInfo, so every call queries the system anew.
 * getNetWorkType hands connections that are not Wi-Fi to getNetworkClass, and getPlayerLevel
 * derives its answer from getNumCores.
 */
package com.tencent.qqlive.mediaplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * What the player reports of the device it runs on: app version, device ids, network, screen and
 * CPU.
 */
public class VcSystemInfo {
    /**
     * Values returned by getNetWorkType and getNetworkClass; NETWORK_NONE also covers having no
     * active network or an active one that is not connected.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;

    /**
     * Only these two levels ever come out of getPlayerLevel.
     */
    public static final int PLAYER_LEVEL_LOW = 1;
    public static final int PLAYER_LEVEL_HIGH = 3;

    /**
     * Private preference file and key read by getGuidFromStorage; nothing in this class writes
     * that key, so the guid is "" until other code stores one.
     */
    private static final String PREFS = "tvk_system_info";
    private static final String KEY_GUID = "guid";

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info != null ? info.versionCode : 0;
    }

    public static long getAppInstallTime(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        // firstInstallTime is in milliseconds since the epoch, so dividing by 1000 gives whole
        // seconds; a package that cannot be read gives 0.
        return info != null ? info.firstInstallTime / 1000 : 0;
    }

    /**
     * Any failure of the package manager lookup, such as an unknown package name, yields null,
     * which each caller turns into "" or 0.
     */
    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getMarketId(Context context) {
        return 0;
    }

    public static String getDeviceID(Context context) {
        // Settings.Secure.getString returns null when the value is absent; that becomes "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static String getDeviceIMEI(Context context) {
        return "";
    }

    public static String getDeviceIMSI(Context context) {
        return "";
    }

    public static String getDeviceMacAddr(Context context) {
        try {
            // Any exception from the service lookup or the connection info gives "", as does a
            // null manager, info or address.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
            return info != null && info.getMacAddress() != null ? info.getMacAddress() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getGuidFromStorage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Gives "" when no guid was ever stored.
        return prefs.getString(KEY_GUID, "");
    }

    public static String getMCC(Context context) {
        String operator = operator(context);
        // The operator string is the MCC followed by the MNC, so "12345" gives MCC "123" and MNC
        // "45"; a three-character string gives an MCC and an empty MNC, and a shorter one gives ""
        // for both.
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    public static String getMNC(Context context) {
        String operator = operator(context);
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    /**
     * Never returns null, so getMCC and getMNC can call length on its result; a missing telephony
     * service or operator gives "".
     */
    private static String operator(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony != null ? telephony.getNetworkOperator() : null;
        return operator != null ? operator : "";
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no connectivity service or no active network; callers treat null as
        // NETWORK_NONE.
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    /** NETWORK_NONE, NETWORK_WIFI, or the class of the mobile network. */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected counts the same as having none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Every connected type other than TYPE_WIFI is passed to getNetworkClass, which classifies
        // it by its subtype.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : getNetworkClass(context);
    }

    /** The class (2G, 3G, 4G) of the mobile network. */
    public static int getNetworkClass(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return NETWORK_NONE;
        }
        // Only the four listed subtypes count as 2G and only LTE counts as 4G; every other
        // subtype, including any this switch does not list, falls to 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            default:
                return NETWORK_3G;
        }
    }

    public static int getWifiNetStrength(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
            // calculateSignalLevel with 5 levels maps the RSSI to 0 to 4; a missing manager,
            // missing info or an exception also gives 0, so 0 does not tell a weak signal from a
            // failure.
            return info != null ? WifiManager.calculateSignalLevel(info.getRssi(), 5) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width is always the shorter side and height the longer, whatever the orientation: a
        // 1080x1920 display gives width 1080 and height 1920 in both portrait and landscape.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getOsVerInt() {
        return Build.VERSION.SDK_INT;
    }

    public static int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** 1 for ARM, 2 for x86, 0 otherwise. */
    public static int getCpuArchitecture() {
        // Only the first, preferred ABI is checked: "arm64-v8a" and "armeabi-v7a" give 1, "x86_64"
        // gives 2, and an empty list gives 0.
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        return abi.startsWith("arm") ? 1 : abi.startsWith("x86") ? 2 : 0;
    }

    public static String getCpuHarewareName() {
        return Build.HARDWARE;
    }

    /** The current frequency of the first CPU in kHz, 0 when the system does not tell it. */
    public static long getCurrentCpuFreq() {
        File file = new File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
        try {
            // The reader is closed in finally even when reading fails; any exception, such as a
            // missing or unreadable file, gives 0.
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                return Utils.optLong(reader.readLine(), 0);
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /** How much the device can play: high with four cores or more. */
    public static int getPlayerLevel() {
        // A device with four or more cores gets PLAYER_LEVEL_HIGH (3); one with two cores gets
        // PLAYER_LEVEL_LOW (1).
        return getNumCores() >= 4 ? PLAYER_LEVEL_HIGH : PLAYER_LEVEL_LOW;
    }
}
