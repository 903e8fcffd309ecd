package com.tencent.videopioneer.views;

import android.content.Context;

/**
 * One item of a row's swipe menu: an icon shown in a column of the given width (px).
 */
public class SwipeMenuItem {

    final Context context;
    int width;
    int icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int resId) {
        this.icon = resId;
    }
}
