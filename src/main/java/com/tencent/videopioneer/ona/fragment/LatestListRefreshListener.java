package com.tencent.videopioneer.ona.fragment;

import com.tencent.videopioneer.views.PullToRefreshBase2;

/**
 * Header and footer pulls both end the refresh at once without loading anything, so the list only
 * ever shows its argument items.
 */
class LatestListRefreshListener implements PullToRefreshBase2.OnRefreshListener {
    LatestListRefreshListener(LatestListFragment fragment) {
        this.fragment = fragment;
    }
    final LatestListFragment fragment;
    @Override
    public void onTipsAnimationStart() {
    }

    @Override
    public void onTipsAnimationFinish() {
    }

    @Override
    public void onHeaderRefresh() {
        fragment.refreshView.onRefreshComplete(false, 0);
    }

    @Override
    public void onFooterRefresh() {
        fragment.refreshView.onRefreshComplete(false, 0);
    }
}
