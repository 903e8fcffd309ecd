/*
 * Middle step of TitleBar's placeholder chain. It measures the back button and the action view,
 * each as its width plus its left and right margins, and posts a PlaceholderWidthRunnable with the
 * larger value.
 */
package com.tencent.videopioneer.ona.view;

import android.widget.RelativeLayout;

class WidthCalculatorRunnable implements Runnable {
	final MeasureStarterRunnable starter;

	WidthCalculatorRunnable(MeasureStarterRunnable starter) {
		this.starter = starter;
	}

	@Override
	public void run() {
		// A side without layout params counts as 0.
		int leftWith = 0, rightWith = 0;
		final RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) starter.titleBar.backButton
				.getLayoutParams();
		if (leftParams != null) {
			leftWith = starter.titleBar.backButton.getWidth()
					+ leftParams.leftMargin + leftParams.rightMargin;
		}
		final RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) starter.titleBar.actionView
				.getLayoutParams();
		if (rightParams != null) {
			rightWith = starter.titleBar.actionView.getWidth()
					+ rightParams.leftMargin + rightParams.rightMargin;
		}

		// Example: a 96 px back button with an 11 px left margin gives 107, and an 80 px action
		// gives 80, so both placeholders get 107.
		final int maxWidth = Math.max(leftWith, rightWith);
		starter.titleBar.backPlaceholderView.post(new PlaceholderWidthRunnable(
				this, maxWidth));

	}
}
