package com.tencent.qqlive.mediaplayer.auth;

import android.content.Context;

/**
 * The SDK's app key check. The key is verified by the licence service, which is not here: like a
 * licence server stand-in, the check refuses every key, so no key is authorized.
 */
public class AppKeyManager {
    private static String sAppKey;
    private static boolean sValid = false;

    public static synchronized void init(Context context, String appKey) {
        sAppKey = appKey;
        sValid = false;
    }

    public static synchronized boolean isValid() {
        return sValid;
    }

    /** The ad and recommendation config id the key grants; none without a valid key. */
    public static synchronized String getConfigId() {
        return "";
    }
}
