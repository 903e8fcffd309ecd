/*
 * Pull-to-refresh callback for the album list: only a footer pull does anything, asking the
 * activity's album model for another page, while header pulls and tip animations are ignored.
 */
package com.tencent.videopioneer.ona.activity;

import com.tencent.videopioneer.views.PullToRefreshBase2;

class AllAlbumRefreshListener implements PullToRefreshBase2.OnRefreshListener {
    final AllAlbumActivity activity;

    AllAlbumRefreshListener(AllAlbumActivity allAlbumActivity) {
        this.activity = allAlbumActivity;
    }

    @Override
    public void onHeaderRefresh() {
    }

    @Override
    public void onFooterRefresh() {
        this.activity.albumModel.requestPage();
    }

    @Override
    public void onTipsAnimationStart() {
    }

    @Override
    public void onTipsAnimationFinish() {
    }
}
