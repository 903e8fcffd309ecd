/*
 * A TextView that shows the page label; setShow switches it between VISIBLE and GONE, and GONE
 * also gives up its layout space.
 */
package com.tencent.videopioneer.photo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The photo preview's page label ("2/5"); hidden until setShow(true).
 */
public class PageIndicator extends TextView {
	public PageIndicator(Context context) {
		super(context);
	}

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShow(boolean show) {
		setVisibility(show ? VISIBLE : GONE);
	}
}
