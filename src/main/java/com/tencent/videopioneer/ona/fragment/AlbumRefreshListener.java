/*
 * Only the footer pull does anything: it asks the fragment's album model for its page. The header
 * pull and tip animation hooks are empty.
 */
package com.tencent.videopioneer.ona.fragment;

import com.tencent.videopioneer.views.PullToRefreshBase2;

/**
 * A footer pull asks the album model for its page again.
 */
class AlbumRefreshListener implements PullToRefreshBase2.OnRefreshListener {
    final AlbumListFragment fragment;

    AlbumRefreshListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh() {
    }

    @Override
    public void onFooterRefresh() {
        // The model is read at each pull, and a null model makes the pull a no-op.
        if (fragment.albumModel != null) {
            fragment.albumModel.requestPage();
        }
    }

    @Override
    public void onTipsAnimationStart() {
    }

    @Override
    public void onTipsAnimationFinish() {
    }
}
