package com.tencent.videopioneer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView as high as it is wide, except in a detail page, whose layout gives it its size.
 */
public class SquareImageView extends ImageView {

	private boolean fromDetailPage = false;

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!fromDetailPage) {
			setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
		}
	}

	public void setFromDetailPage(boolean fromDetailPage) {
		this.fromDetailPage = fromDetailPage;
		requestLayout();
	}
}
