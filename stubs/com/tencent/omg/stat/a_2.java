package com.tencent.omg.stat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the OMG statistics SDK's settings class (no statistics server here): e(context)
 * gives this install's statistics id (mid), made once and kept in the app's preferences.
 */
public class a_2 {
    public static synchronized String e(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("omg_stat", Context.MODE_PRIVATE);
        String mid = prefs.getString("mid", null);
        if (mid == null) {
            mid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("mid", mid).commit();
        }
        return mid;
    }
}
