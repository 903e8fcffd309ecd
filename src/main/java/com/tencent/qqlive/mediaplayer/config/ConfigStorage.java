/*
 * Keeps the last player, download and download-proxy config strings in one private
 * SharedPreferences file, so a later start can read them back. Each getter returns the empty
 * string until its setter has stored a value.
 */
package com.tencent.qqlive.mediaplayer.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the configs the CGIs answered, so that the next start uses them before asking again.
 */
public class ConfigStorage {
    private static final String PREFS = "tvk_player_config";
    private static final String KEY_PLAYER = "player_config";
    private static final String KEY_DOWNLOAD = "download_config";
    private static final String KEY_DOWN_PROXY = "down_proxy_config";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app. Every accessor looks the file up
        // by name, and the platform returns the same shared instance for that name.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getPlayerConfig(Context context) {
        return prefs(context).getString(KEY_PLAYER, "");
    }

    public static void setPlayerConfig(Context context, String config) {
        if (context != null) {
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a getter called right after sees the new string before the write finishes.
            prefs(context).edit().putString(KEY_PLAYER, config).apply();
        }
    }

    public static String getDownloadConfig(Context context) {
        return prefs(context).getString(KEY_DOWNLOAD, "");
    }

    public static void setDownloadConfig(Context context, String config) {
        prefs(context).edit().putString(KEY_DOWNLOAD, config).apply();
    }

    public static String getDownProxyConfig(Context context) {
        return prefs(context).getString(KEY_DOWN_PROXY, "");
    }

    public static void setDownProxyConfig(Context context, String config) {
        prefs(context).edit().putString(KEY_DOWN_PROXY, config).apply();
    }
}
