package com.tencent.ads.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * A dark band at the top and bottom of the ad, so that its controls stay readable.
 */
public class AdShadowView extends View {
    public AdShadowView(Context context) {
        super(context);
        setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x80000000, 0x00000000, 0x00000000, 0x80000000}));
    }
}
