package com.tencent.videopioneer.ona.view;

import android.view.View;

/**
 * The "seen up to here" line of a feed card: a click takes the dynamic list back to the top and
 * loads it again.
 */
class HistoryLineClickListener implements View.OnClickListener {
	final FeedCardView owner;

	HistoryLineClickListener(FeedCardView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.fragment != null) {
			owner.fragment.onTabReselected();
		}
	}
}
