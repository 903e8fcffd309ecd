package com.tencent.videopioneer.search;

import android.view.View;

/**
 * Retry for the discovery page. It reuses the fragment's current needsRefresh.
 */
class InterestRetryClickListener implements View.OnClickListener {
	final SearchInterestFragment fragment;

	InterestRetryClickListener(SearchInterestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() != null) {
			fragment.toggleKeyboard(true);
		}
		// Acts only while the error view is shown, so a tap during loading starts no second load.
		if (fragment.tipView.isErrorView() && fragment.adapter != null) {
			fragment.tipView.showLoadingView(true);
			fragment.adapter.loadData(fragment.needsRefresh);
		}
	}
}
