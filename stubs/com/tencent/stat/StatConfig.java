package com.tencent.stat;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the MTA statistics SDK's settings (com.tencent.stat.StatConfig): holds the
 * install channel and a per-install id; nothing is sent anywhere.
 */
public class StatConfig {
    private static String installChannel;
    private static String mid;

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    public static synchronized String getMid(Context context) {
        if (mid == null) {
            mid = context.getSharedPreferences("stat_config", Context.MODE_PRIVATE).getString("mid", null);
            if (mid == null) {
                mid = UUID.randomUUID().toString().replace("-", "");
                context.getSharedPreferences("stat_config", Context.MODE_PRIVATE).edit().putString("mid", mid).commit();
            }
        }
        return mid;
    }
}
