/*
 * Runnable, posted by TitleBar, that sets the back button's width, height and left margin once the
 * button has layout params.
 */
package com.tencent.videopioneer.ona.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.tencent.videopioneer.ona.utils.AppUtils;

class BackButtonLayoutRunnable implements Runnable {
	final TitleBar titleBar;
	final int width;
	final int height;
	final Drawable backDrawable;
	final Context context;

	BackButtonLayoutRunnable(TitleBar titleBar, int width, int height,
			Drawable backDrawable, Context context) {
		this.titleBar = titleBar;
		this.width = width;
		this.height = height;
		this.backDrawable = backDrawable;
		this.context = context;
	}

	@Override
	public void run() {
		RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) titleBar.backButton
				.getLayoutParams();
		// Does nothing if the button has no layout params yet.
		if (backParams != null) {
			backParams.width = width;
			backParams.height = height;
			titleBar.backButton.setLayoutParams(backParams);
			// Without a background drawable the left margin is 0; with one it is 11 dp, converted
			// to pixels by AppUtils.dip2px.
			if (backDrawable == null) {
				backParams.leftMargin = 0;
			} else {
				backParams.leftMargin = AppUtils.dip2px(context, 11);
			}
			// Applied a second time so the margin, changed after the first call, also takes
			// effect.
			titleBar.backButton.setLayoutParams(backParams);
		}
	}
}
