/*
 * Turns a score string into five star characters followed by the score as given.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A video's score out of 10, shown as five stars (one for each two points, rounded) and the
 * number.
 */
public class StarView extends TextView {

    public StarView(Context context) {
        super(context);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(String score) {
        float value = 0;
        try {
            // An empty, null or unparsable score counts as 0 stars.
            if (!TextUtils.isEmpty(score)) {
                value = Float.parseFloat(score);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Clamped to 0–10, halved, then rounded half up: 7.5 gives 3.75 and 4 stars, 5 gives 2.5
        // and 3, 12 gives 10 and 5.
        int full = Math.round(Math.max(0, Math.min(10, value)) / 2);
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            stars.append(i < full ? '★' : '☆');
        }
        // The raw string is appended unchanged, even when it failed to parse.
        setText(stars.append(' ').append(score).toString());
    }
}
