package com.tencent.videopioneer.ona.view.guest;

import android.view.View;

/**
 * Retry from the explore page's tips view reloads from the start.
 */
class ExploreRetryListener implements View.OnClickListener {
	final InterestTagsExploreFragment fragment;

	ExploreRetryListener(InterestTagsExploreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadData(true);
	}
}
