package com.tencent.videopioneer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.videopioneer.ona.base.ApplicationWrapper;

/**
 * What the user has liked among the bullet comments ("DM") of a video, kept on the phone: per
 * bullet key and comment id, whether it was liked and the like count last seen.
 */
public class AppSPUtils {
    private static final String PREFS = "app_sp_dm_like";

    private static SharedPreferences prefs() {
        return ApplicationWrapper.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void addDMLike(String bulletKey, String commentId) {
        prefs().edit().putBoolean("liked_" + bulletKey + "_" + commentId, true).apply();
    }

    public static boolean hasDMLiked(String bulletKey, String commentId) {
        return prefs().getBoolean("liked_" + bulletKey + "_" + commentId, false);
    }

    public static void setDMLikeNum(String bulletKey, String commentId, int num) {
        prefs().edit().putInt("num_" + bulletKey + "_" + commentId, num).apply();
    }

    /** The like count kept for this comment; 0 when none was kept. */
    public static int getDMLikedNum(String bulletKey, String commentId) {
        return prefs().getInt("num_" + bulletKey + "_" + commentId, 0);
    }
}
