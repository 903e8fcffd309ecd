/*
 * Connects the all-results pull-to-refresh list to paging: only a footer pull does anything,
 * asking the fragment's adapter for the next page of the current keyword once the adapter exists;
 * header pulls and tip animations are no-ops.
 */
package com.tencent.videopioneer.search;

import com.tencent.videopioneer.views.PullToRefreshBase2;

class AllResultRefreshListener implements PullToRefreshBase2.OnRefreshListener {
    final SearchResultAllFragment fragment;

    AllResultRefreshListener(SearchResultAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTipsAnimationStart() {
    }

    @Override
    public void onTipsAnimationFinish() {
    }

    @Override
    public void onHeaderRefresh() {
    }

    @Override
    public void onFooterRefresh() {
        if (fragment.adapter != null) {
            fragment.adapter.loadMore(fragment.keyword);
        }
    }
}
