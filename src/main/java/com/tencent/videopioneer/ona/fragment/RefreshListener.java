/*
 * Connects the list's pull-to-refresh callbacks to the fragment's adapter: a header pull calls
 * cancelLoad and a footer pull calls loadMore. The tips-animation callbacks do nothing.
 */
package com.tencent.videopioneer.ona.fragment;

import com.tencent.videopioneer.views.PullToRefreshBase2;

class RefreshListener implements PullToRefreshBase2.OnRefreshListener {
    final FragmentLongVideo fragment;

    RefreshListener(FragmentLongVideo longvideo) {
        fragment = longvideo;
    }

    @Override
    public void onTipsAnimationStart() {
    }

    @Override
    public void onTipsAnimationFinish() {
    }

    @Override
    public void onHeaderRefresh() {
        fragment.adapter.cancelLoad();
    }

    @Override
    public void onFooterRefresh() {
        fragment.adapter.loadMore();
    }
}
