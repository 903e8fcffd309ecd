package com.tencent.videopioneer.ona.view.guest;

import android.view.View;

/**
 * The "add interest" button turns the host to the page of new tags.
 */
class AddInterestClickListener implements View.OnClickListener {
	final MineInterestTagsFragment fragment;

	AddInterestClickListener(MineInterestTagsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.listener != null) {
			fragment.listener.onInterestChanged();
		}
	}
}
