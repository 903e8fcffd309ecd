package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The tip over the video while an ad plays.
 */
public class PlayerAdTipsView extends TextView {
    public PlayerAdTipsView(Context context) {
        super(context);
    }

    public PlayerAdTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
