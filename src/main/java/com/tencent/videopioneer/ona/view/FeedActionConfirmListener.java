/*
 * Confirm-button handler for deleting a feed item. It dismisses the dialog, then either shows a
 * no-network toast or asks a new FeedDeleteModel to delete the item's feed, with a
 * FeedActionLoadListener receiving the result.
 */
package com.tencent.videopioneer.ona.view;

import android.content.DialogInterface;
import android.widget.Toast;

import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.model.FeedDeleteModel;
import com.tencent.videopioneer.ona.protocol.feed.FeedItem;

class FeedActionConfirmListener implements DialogInterface.OnClickListener {

	final FeedCardView owner;
	final FeedItem feedItem;

	FeedActionConfirmListener(FeedCardView owner, FeedItem feedItem) {
		this.owner = owner;
		this.feedItem = feedItem;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (!NetworkUtil.isNetworkAvailable(owner.context)) {
			Toast.makeText(owner.context, R.string.no_network_message, Toast.LENGTH_SHORT)
					.show();
		} else {
			FeedDeleteModel feedDeleteModel = new FeedDeleteModel();
			// The listener is registered before deleteFeed is called, so it is in place for any
			// result the model delivers.
			feedDeleteModel.register(new FeedActionLoadListener(this));
			feedDeleteModel.deleteFeed(feedItem.feedId);
		}
	}

}
