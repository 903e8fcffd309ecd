/*
 * Static helpers that report the connection class and resolve files on external storage.
 * getNetworkClass first checks whether the active connection's type name is Wi-Fi, then maps the
 * telephony network type to 2G, 3G or 4G, and otherwise returns unknown.
 * getExternalFullFileForWrite resolves a path only when storage is mounted read-write. It relies
 * on getExternalFullFile, which joins the name onto the external storage root and makes sure the
 * parent directory exists.
 */
package com.tencent.oma.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;

public class Utils {
    public static String getNetworkClass(Context context){
        //判断是否是wifi
        ConnectivityManager connMng = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connMng != null) {
            NetworkInfo activeNetInfo = connMng.getActiveNetworkInfo();
            if(activeNetInfo != null) {
                 String type = activeNetInfo.getTypeName();
                // An active network whose type name is wifi (any case) wins; other active types
                // fall through to the telephony check.
                if (type.equalsIgnoreCase("wifi")) {
                    return "wifi";
                }
            }
        }
        //判断2G 3G 4G
        TelephonyManager mTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if(mTelephonyManager == null) {
            return "unknown";
        }

        int networkType = mTelephonyManager.getNetworkType();
        switch (networkType) {
            // Numeric literals stand in for the named constants given in the trailing notes; the
            // values are the platform's own.
            case 1/*TelephonyManager.NETWORK_TYPE_GPRS*/:
            case 2/*TelephonyManager.NETWORK_TYPE_EDGE*/:
            case 4/*TelephonyManager.NETWORK_TYPE_CDMA*/:
            case 7/*TelephonyManager.NETWORK_TYPE_1xRTT*/:
            case 11/*TelephonyManager.NETWORK_TYPE_IDEN*/:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case 15 /*android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP*/:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
        }
        // Any type not listed above, including types newer than LTE, is reported as unknown.
        return "unknown";
    }


    public static File getExternalFullFileForWrite(String fullFileName) {
        // Returns null when storage isn't mounted read-write; otherwise it returns
        // getExternalFullFile's result, which can itself be null.
        return !isExternalStorageWritable() ? null : getExternalFullFile(fullFileName);
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /* Checks if external storage is available to at least read */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return (Environment.MEDIA_MOUNTED.equals(state)
                        || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }

    private static File getExternalFullFile(String fullFileName) {
        String dirPath      = Environment.getExternalStorageDirectory().getPath();
        // Example: the name push/log.txt gives <root>/push/log.txt, whose parent is <root>/push.
        String fullFilePath = dirPath + "/" + fullFileName;
        File   fullFile        = new File(fullFilePath);
        File   fileDir      = fullFile.getParentFile();

        // create the parent directory when it can't be made writable
        if (!fileDir.setWritable(true, false)) {
            fileDir.mkdirs();
            if (!fileDir.isDirectory()) {
                fullFile = null;
            }

        }

        return fullFile;
    }

    public static boolean isEmptyOrNull(String str) {
        // Strings that hold only whitespace count as non-empty.
        return str == null || str.isEmpty();
    }

}
