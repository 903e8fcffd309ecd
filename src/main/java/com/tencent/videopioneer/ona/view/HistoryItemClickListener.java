package com.tencent.videopioneer.ona.view;

import android.view.View;

/**
 * A click on a tag of the recently viewed row: the row's listener gets that tag's label.
 */
class HistoryItemClickListener implements View.OnClickListener {
	final SearchInterestHistoryParent.HistoryItemView item;

	HistoryItemClickListener(SearchInterestHistoryParent.HistoryItemView item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		SearchInterestHistoryParent parent = (SearchInterestHistoryParent) item.getParent();
		if (parent != null && parent.listener != null) {
			parent.listener.historyItemClick(item.label);
		}
	}
}
