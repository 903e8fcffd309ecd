package com.tencent.videopioneer.ona.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.tencent.videopioneer.ona.utils.AppUtils;

/**
 * Applies the action view's XML size, as BackButtonLayoutRunnable does for the back button. The
 * right margin is 11dp only when a background drawable was given, and 0 otherwise.
 */
class ActionLayoutRunnable implements Runnable {
	final TitleBar titleBar;
	final int width;
	final int height;
	final Drawable actionBg;
	final Context context;

	ActionLayoutRunnable(TitleBar titleBar, int width, int height, Drawable actionBg, Context context) {
		this.titleBar = titleBar;
		this.width = width;
		this.height = height;
		this.actionBg = actionBg;
		this.context = context;
	}

	@Override
	public void run() {
		RelativeLayout.LayoutParams actionParams = (RelativeLayout.LayoutParams) titleBar.actionView
				.getLayoutParams();
		if (actionParams != null) {
			actionParams.width = width;
			actionParams.height = height;
			actionParams.rightMargin = actionBg == null ? 0 : AppUtils.dip2px(context, 11);
			titleBar.actionView.setLayoutParams(actionParams);
		}
	}
}
