/*
 * Last step of TitleBar's placeholder chain. It gives both placeholder views the width computed by
 * WidthCalculatorRunnable, reaching the TitleBar through calculator.starter.
 */
package com.tencent.videopioneer.ona.view;

import android.widget.RelativeLayout;

class PlaceholderWidthRunnable implements Runnable {

	final WidthCalculatorRunnable calculator;
	final int width;

	PlaceholderWidthRunnable(WidthCalculatorRunnable calculator, int width) {
		this.calculator = calculator;
		this.width = width;
	}

	@Override
	public void run() {
		RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) calculator.starter.titleBar.backPlaceholderView
				.getLayoutParams();
		if (leftParams != null) {
			leftParams.width = width;
		}
		// Reassigning the params makes the view lay out again with the new width.
		calculator.starter.titleBar.backPlaceholderView.setLayoutParams(leftParams);

		// The action-side placeholder gets the same width, so equal space is reserved on both
		// sides.
		RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) calculator.starter.titleBar.actionPlaceholderView
				.getLayoutParams();
		if (rightParams != null) {
			rightParams.width = width;
		}
		calculator.starter.titleBar.actionPlaceholderView.setLayoutParams(rightParams);
	}

}
