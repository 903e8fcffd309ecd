/*
 * Static helpers for screen size, theme dimensions, dp/px conversion and system UI flags. Sizes
 * come from the context's resource display metrics, except dpIntToPx, which reads the default
 * display through WindowManager. Theme dimensions come from whatever context ActiveContextHolder
 * holds at the time.
 */
package com.tencent.videopioneer.ona.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.videopioneer.model.screenadapter.ActiveContextHolder;

public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        return width;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        return height;
    }

    /**
     * Reads index 0 of attrsId.
     */
    public static int getDimension(int[] attrsId, int defaultValue) {
        return getDimensionOrDefault(attrsId, 0, defaultValue);
    }

    /**
     * Falls back to defaultValue when attrsId is null, there is no active context, or the
     * attribute is unset in the active theme; the TypedArray is recycled once read.
     */
    public static int getDimensionOrDefault(int[] attrsId, int index, int defaultValue) {
        int i = defaultValue;
        if ((attrsId != null) && (ActiveContextHolder.getActiveContext() != null)) {
            TypedArray typedArray = ActiveContextHolder.getActiveContext().obtainStyledAttributes(attrsId);
            if (typedArray != null) {
                i = typedArray.getDimensionPixelSize(index, defaultValue);
                typedArray.recycle();
            }
        }
        return i;
    }

    /**
     * Adds 0.5 and truncates to round: density 1.5 and dp 7 give 10.5+0.5, which is 11. If reading
     * the metrics throws, dp is returned truncated, as if the density were 1.
     */
    public static int dp2px(Context context, float dp) {
        int i = 0;
        try {
            i = (int) (context.getResources().getDisplayMetrics().density * dp + 0.5F);
        } catch (Exception e) {
            e.printStackTrace();
            i = (int) dp;
        }
        return i;
    }

    /**
     * Density 1.5 and px 11 give 7.33+0.5, which is 7; on failure px is returned truncated.
     */
    public static int px2dp(Context context, float px) {
        int i = 0;
        try {
            i = (int) (px / context.getResources().getDisplayMetrics().density + 0.5F);
        } catch (Exception e) {
            e.printStackTrace();
            i = (int) px;
        }
        return i;
    }

    /**
     * Has no catch, unlike dp2px; density 2 and dp 5 give 10.
     */
    public static int dpIntToPx(Context context, int dp) {
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Does nothing for a null or finishing activity or below API 19. Otherwise it sets a fixed
     * flag value that replaces whatever flags the decor view had.
     */
    @SuppressLint("NewApi")
    public static void hideSystemUi(Activity activity) {
        if ((activity == null) || (activity.isFinishing())) {
            return;
        }
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Has no null check, unlike hideSystemUi, and replaces the flags as well, so calling it after
     * hideSystemUi undoes that call.
     */
    public static void setLayoutStable(Activity activity) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(256);
    }

}
