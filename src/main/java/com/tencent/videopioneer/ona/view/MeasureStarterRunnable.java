/*
 * First step of TitleBar's placeholder chain: run from the back button's queue, it posts a
 * WidthCalculatorRunnable onto the action view's queue.
 */
package com.tencent.videopioneer.ona.view;

class MeasureStarterRunnable implements Runnable {

	final TitleBar titleBar;

	MeasureStarterRunnable(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void run() {
		titleBar.actionView.post(new WidthCalculatorRunnable(this));
	}
}
