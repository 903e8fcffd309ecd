package com.tencent.videopioneer.photo.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The photo preview's pager: Android's Gallery, one photo a page.
 */
@SuppressWarnings("deprecation")
public class Gallery extends android.widget.Gallery {
	public Gallery(Context context) {
		super(context);
	}

	public Gallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
