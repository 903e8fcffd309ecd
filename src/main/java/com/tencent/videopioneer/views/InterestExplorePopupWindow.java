/*
 * Shows a given content view as a full-width, wrap-height, focusable popup that closes on outside
 * touches, and plays a drop-down animation on that view when startAnimation is called.
 */
package com.tencent.videopioneer.views;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.tencent.videopioneer.R;

/**
 * Drops the all-interests grid down below the show-all button; a tap outside closes it.
 */
public class InterestExplorePopupWindow extends PopupWindow {

	private final View contentView;

	public InterestExplorePopupWindow(View contentView) {
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.contentView = contentView;
		setOutsideTouchable(true);
		// A transparent background, together with outside-touchable, lets a touch outside the
		// window dismiss it.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public void startAnimation() {
		contentView.startAnimation(AnimationUtils.loadAnimation(contentView.getContext(), R.anim.show_all_button_drop_down));
	}
}
