/*
 * Pull-to-refresh callbacks for the related-interest list. Only the footer callback acts, asking
 * the activity's adapter to load more; the header refresh and tip-animation callbacks are empty.
 */
package com.tencent.videopioneer.ona.activity;

import com.tencent.videopioneer.views.PullToRefreshBase2;

class RelatedInterestRefreshListener implements PullToRefreshBase2.OnRefreshListener {
    final RelatedInterestActivity activity;

    RelatedInterestRefreshListener(RelatedInterestActivity relatedInterestActivity) {
        this.activity = relatedInterestActivity;
    }

    @Override
    public void onHeaderRefresh() {
    }

    @Override
    public void onFooterRefresh() {
        this.activity.adapter.loadMore();
    }

    @Override
    public void onTipsAnimationStart() {
    }

    @Override
    public void onTipsAnimationFinish() {
    }
}
