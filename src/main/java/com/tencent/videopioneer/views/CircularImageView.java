package com.tencent.videopioneer.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round picture (a user's head): the round image view with its border.
 */
public class CircularImageView extends CircularBorderImageView {

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
