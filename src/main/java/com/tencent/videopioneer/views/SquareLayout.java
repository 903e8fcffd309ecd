package com.tencent.videopioneer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout as high as it is wide, like SquareImageView, except in a detail page, whose layout
 * gives it its size.
 */
public class SquareLayout extends RelativeLayout {

	private boolean detailPage = false;

	public SquareLayout(Context context) {
		super(context);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (detailPage) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		}
	}

	public void setTLDetailPageState(boolean isDetailPage) {
		this.detailPage = isDetailPage;
		requestLayout();
	}
}
