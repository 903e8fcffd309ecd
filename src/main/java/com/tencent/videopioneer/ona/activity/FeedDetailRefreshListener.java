/*
 * Connects pull-to-refresh gestures on the feed detail page to a reload of the feed through the
 * activity's detail model. The tip animation callbacks do nothing.
 */
package com.tencent.videopioneer.ona.activity;

import com.tencent.videopioneer.views.PullToRefreshBase2;

class FeedDetailRefreshListener implements PullToRefreshBase2.OnRefreshListener {
    final FeedDetailActivity activity;

    FeedDetailRefreshListener(FeedDetailActivity feedDetailActivity) {
        this.activity = feedDetailActivity;
    }

    @Override
    public void onTipsAnimationStart() {
    }

    @Override
    public void onTipsAnimationFinish() {
    }

    @Override
    public void onHeaderRefresh() {
        // When feedId is 0, a header pull does nothing. Otherwise the detail is requested with
        // locateCmtId, and further header refreshes are blocked.
        if (this.activity.feedId != 0L) {
            this.activity.detailModel.requestFeedDetail(this.activity.feedId, this.activity.locateCmtId);
            this.activity.refreshView.blockHeadRefresh();
        }
    }

    @Override
    public void onFooterRefresh() {
        this.activity.detailModel.requestFeedDetail(this.activity.feedId, this.activity.locateCmtId);
    }
}
