/*
 * Click handler for a feed card's item. Outside the detail page it reports an allBtn click under
 * the owner's report name, sets the shared static fromDetailFlag, and opens FeedDetailActivity for
 * its item.
 */
package com.tencent.videopioneer.ona.view;

import android.view.View;

import com.tencent.videopioneer.ona.activity.FeedDetailActivity;
import com.tencent.videopioneer.ona.protocol.feed.FeedItem;
import com.tencent.videopioneer.ona.utils.ReportUtils;

class FeedItemClickListener implements View.OnClickListener {

	final FeedCardView owner;
	final FeedItem feedItem;

	FeedItemClickListener(FeedCardView owner, FeedItem feedItem) {
		this.owner = owner;
		this.feedItem = feedItem;
	}

	@Override
	public void onClick(View v) {
		// On the detail page itself the click does nothing.
		if (!owner.inDetailPage) {
			ReportUtils.reportClick(owner.reportName, "allBtn");
			FeedCardView.fromDetailFlag = true;
			FeedDetailActivity.launch(owner.getContext(), feedItem);
		}
	}

}
