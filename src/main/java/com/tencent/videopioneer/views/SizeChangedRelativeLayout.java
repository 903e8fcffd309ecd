/*
 * Extends RelativeLayout to report every size change to one optional listener after the superclass
 * has handled it; measuring and layout only delegate to RelativeLayout.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SizeChangedRelativeLayout extends RelativeLayout {

	public SizeChangedRelativeLayout(Context context) {
		super(context);
	}

	public SizeChangedRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Runs after the superclass, so the listener sees the new size already applied.
		if(listener != null)
			listener.onSizeChanged(w, h, oldw, oldh);
	}
	
	/**
	 * Only one listener is kept: setting another replaces it, and null stops notifications.
	 */
	private OnSizeChangedListener listener;
	
	public interface OnSizeChangedListener {
		public void onSizeChanged(int w, int h, int oldw, int oldh);
	}
	public void setOnSizeChangedListener(OnSizeChangedListener l) {
		this.listener = l;
	}

}
