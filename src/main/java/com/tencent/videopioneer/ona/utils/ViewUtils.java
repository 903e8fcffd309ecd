/*
 * Holds spacing sizes read from theme attributes through DisplayUtils, and a helper that picks a
 * view's background from a string value.
 */
package com.tencent.videopioneer.ona.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.tencent.videopioneer.R;

public class ViewUtils {
    public static int spaceDp10 = DisplayUtils.getDimension(new int[]{R.attr.spacedp_10}, 20);
    public static int spaceDp5 = DisplayUtils.getDimension(new int[]{R.attr.spacedp_5}, 10);
    public static int spaceDp3 = DisplayUtils.getDimension(new int[]{R.attr.spacedp_3}, 6);
    public static int spaceDp2 = DisplayUtils.getDimension(new int[]{R.attr.spacedp_2}, 4);
    /**
     * Two 5dp spaces plus 24 plus one 10dp space; for example, if the sizes are 10 and 20, the
     * total is 10*2+24+20 = 64.
     */
    private static int totalSpacing = (spaceDp5 * 2) + 24 + spaceDp10;

    private static float scaleFactor = 1.0f;
    private static float cornerRadius = 4.0f;

    /**
     * "#"开头按颜色值设置背景，纯数字按资源id设置，其余情况使用默认背景
     */
    public static void setBackgroundFromValue(View view, String backgroundValue, int defaultBackground) {
        // An empty value uses the default. Color.parseColor throws IllegalArgumentException on a
        // malformed "#" value such as "#GG". A numeric string is used directly as a resource id.
        if (!TextUtils.isEmpty(backgroundValue)) {
            if (backgroundValue.startsWith("#")) {
                view.setBackgroundColor(Color.parseColor(backgroundValue));
            } else if (AppUtils.isNumeric(backgroundValue)) {
                view.setBackgroundResource(Integer.parseInt(backgroundValue));
            } else {
                view.setBackgroundResource(defaultBackground);
            }
        } else {
            view.setBackgroundResource(defaultBackground);
        }
    }

}
