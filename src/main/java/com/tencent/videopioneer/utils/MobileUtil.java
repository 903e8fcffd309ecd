package com.tencent.videopioneer.utils;

import android.content.Context;

import com.tencent.videopioneer.ona.base.ApplicationWrapper;
import com.tencent.videopioneer.ona.utils.DisplayUtils;

/**
 * Sizes in dp turned into pixels of the screen (rounded), and the screen's width in pixels.
 */
public class MobileUtil {

    public static int dip2px(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }

    public static int getScreenWidthIntPx() {
        return DisplayUtils.getScreenWidth(ApplicationWrapper.getAppContext());
    }
}
