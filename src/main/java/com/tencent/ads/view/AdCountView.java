package com.tencent.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.ads.utility.Utils2;

/**
 * The notice before a mid-roll: "广告 N 秒后播放" in the top-right corner of the player.
 */
public class AdCountView extends FrameLayout {
    private final TextView text;

    public AdCountView(Context context) {
        super(context);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(14);
        int pad = (int) (6 * Utils2.density);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(12 * Utils2.density);
        text.setBackgroundDrawable(background);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        params.setMargins(0, (int) (4 * Utils2.density), (int) (15 * Utils2.density), 0);
        addView(text, params);
    }

    /**
     * Milliseconds until the mid-roll, shown in whole seconds rounded up.
     */
    public void setCountDown(int millis) {
        text.setText("广告 " + (millis + 999) / 1000 + " 秒后播放");
    }

    /**
     * Shows the notice over the group; attaching again to the same group does nothing.
     */
    public void attachTo(ViewGroup group) {
        if (getParent() == group) {
            return;
        }
        close();
        group.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void close() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
