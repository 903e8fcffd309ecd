/*
 * Collects screen, app-version and device identity values into public static fields for the rest
 * of the app to read. init reads the display metrics and package version first. It then calls each
 * getter once to fill its field. Each getter returns its cached field when that field is
 * non-empty, and otherwise asks the system and stores the answer. The getters that use a system
 * service read ApplicationWrapper.getAppContext(), so that context must be set before they run.
 */
package com.tencent.videopioneer.ona.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.videopioneer.ona.base.ApplicationWrapper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class DeviceInfo {
    /**
     * Width and height are stored in portrait order whatever the current rotation is. init swaps
     * the raw metrics when the device is in landscape.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static String versionName = "";
    public static String versionCode = "";
    public static String osVersion = "";
    public static String deviceDescription = "";
    public static String androidId = "";
    public static String model;
    public static long apkModifiedTime = -1;
    public static String imei;
    public static String subscriberId;
    public static String language;
    public static String macAddress;
    /**
     * Starts true; init clears it for small or low-density screens, and nothing shown here sets it
     * back.
     */
    private static boolean highEndDevice = true;

    public static void init(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        // The values 1 and 2 are Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE. For
        // example, a landscape reading of 1920x1080 stores screenWidth 1080 and screenHeight 1920.
        if (orientation == 1) {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        } else if (orientation == 2) {
            screenWidth = context.getResources().getDisplayMetrics().heightPixels;
            screenHeight = context.getResources().getDisplayMetrics().widthPixels;
        } else {
            int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
            int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
            screenWidth = Math.min(widthPixels, heightPixels);
            screenHeight = Math.max(widthPixels, heightPixels);
        }
        density = context.getResources().getDisplayMetrics().density;
        // Example: 720x1280 at density 2.0 stays high-end, while 480x854 at density 1.0 is marked
        // low-end. A longer side below 800 alone also marks the device low-end.
        if (Math.max(screenWidth, screenHeight) < 800 || density <= 1.0f) {
            highEndDevice = false;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                // Looks up a fixed package name rather than context.getPackageName(). If that name
                // is not found, versionName and versionCode stay "".
                PackageInfo packageInfo = packageManager.getPackageInfo("com.tencent.videopioneer", 0);
                versionName = packageInfo.versionName;
                versionCode = "" + packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                nameNotFoundException.printStackTrace();
            }
        }
        deviceDescription = android.os.Build.MODEL + "," + android.os.Build.VERSION.SDK + "," + android.os.Build.VERSION.RELEASE;
        osVersion = android.os.Build.VERSION.RELEASE;
        // The return values are discarded; these calls only warm the cached fields.
        getAndroidId();
        getApkModifiedTime();
        getImei();
        getSubscriberId();
        getMacAddress();
        getModel();
        getLanguage();
    }

    public static String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = android.os.Build.MODEL;
        }
        return model;
    }

    public static String getAndroidId() {
        Context context;
        // If the lookup yields null the field stays empty, so the next call queries again.
        if (((TextUtils.isEmpty(androidId)) && ((context = ApplicationWrapper.getAppContext()) != null) && context.getContentResolver() != null)) {
            try {
                androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return androidId;
    }

    public static long getApkModifiedTime() {
        // -1 means not yet loaded. A failure stores 0, so the lookup is not retried. The stored
        // value is the APK file's modification time in seconds.
        long cached = apkModifiedTime;
        if (cached != -1) {
            return cached;
        }
        PackageManager packageManager = ApplicationWrapper.getAppContext().getPackageManager();
        try {
            long lastModified = new File(packageManager.getApplicationInfo(ApplicationWrapper.getAppContext().getPackageName(), 0).sourceDir).lastModified() / 1000;
            apkModifiedTime = lastModified;
            return lastModified;
        } catch (Throwable e) {
            apkModifiedTime = 0;
            return 0;
        }
    }

    public static String getImei() {
        // A null device id is stored as "". Because "" counts as empty, the next call queries
        // again. A missing manager or any throwable returns "" without storing anything.
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        try {
            // "phone" is the Context.TELEPHONY_SERVICE name.
            TelephonyManager telephonyManager = (TelephonyManager) ApplicationWrapper.getAppContext().getSystemService("phone");
            if (telephonyManager != null) {
                imei = telephonyManager.getDeviceId();
                if (imei == null) {
                    imei = "";
                }
                return imei;
            }
        } catch (Throwable e) {
        }
        return "";
    }

    public static String getSubscriberId() {
        if (!TextUtils.isEmpty(subscriberId)) {
            return subscriberId;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ApplicationWrapper.getAppContext().getSystemService("phone");
            if (telephonyManager != null) {
                subscriberId = telephonyManager.getSubscriberId();
                if (subscriberId == null) {
                    subscriberId = "";
                }
                return subscriberId;
            }
        } catch (Throwable e) {
        }
        return "";
    }

    public static String getLanguage() {
        if (!TextUtils.isEmpty(language)) {
            return language;
        }
        try {
            // Stores the URL-encoded ISO language code of the default locale, for example "en". If
            // encoding fails, the field stays null.
            language = URLEncoder.encode(Locale.getDefault().getLanguage(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return language;
    }

    public static String getMacAddress() {
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        try {
            // "wifi" is the Context.WIFI_SERVICE name; caching follows the same rules as getImei.
            WifiManager wifiManager = (WifiManager) ApplicationWrapper.getAppContext().getSystemService("wifi");
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    macAddress = connectionInfo.getMacAddress();
                    if (macAddress == null) {
                        macAddress = "";
                    }
                    return macAddress;
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }
}
