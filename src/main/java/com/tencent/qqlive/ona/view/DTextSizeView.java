package com.tencent.qqlive.ona.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text line of the player's cover (SimpleCoverPlayerView's subtitle); its callers use it as a
 * plain TextView.
 */
public class DTextSizeView extends TextView {

	public DTextSizeView(Context context) {
		super(context);
	}

	public DTextSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
