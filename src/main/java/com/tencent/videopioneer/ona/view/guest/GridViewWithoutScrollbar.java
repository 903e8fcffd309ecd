/*
 * A GridView that is measured with an AT_MOST height of Integer.MAX_VALUE >> 2, so it grows to the
 * full height of all its rows instead of scrolling.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewWithoutScrollbar extends GridView {

	public GridViewWithoutScrollbar(Context context) {
		super(context);
	}

	public GridViewWithoutScrollbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewWithoutScrollbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 设置GridView的高度属性
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The shift keeps the size inside the 30 bits MeasureSpec uses for the size; its top two
		// bits hold the mode.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
