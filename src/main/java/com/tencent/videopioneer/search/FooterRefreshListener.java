/*
 * Links the pull-to-refresh list's footer pull to paging: a footer pull asks the fragment's
 * adapter for the next page, and the other callbacks do nothing.
 */
package com.tencent.videopioneer.search;

import com.tencent.videopioneer.views.PullToRefreshBase2;

class FooterRefreshListener implements PullToRefreshBase2.OnRefreshListener {

    final SearchResultFragment fragment;

    FooterRefreshListener(SearchResultFragment outer) {
        fragment = outer;
    }

    @Override
    public void onHeaderRefresh() {

    }

    @Override
    public void onFooterRefresh() {
        if (fragment.adapter != null) {
            fragment.adapter.loadMore();
        }
    }

    @Override
    public void onTipsAnimationStart() {

    }

    @Override
    public void onTipsAnimationFinish() {

    }
}
