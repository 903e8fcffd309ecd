/*
 * Opens the download-choice screen for the album of the given fragment when the album header's
 * download action is clicked.
 */
package com.tencent.videopioneer.ona.fragment;

import com.tencent.videopioneer.ona.activity.ActivityLauncher;
import com.tencent.videopioneer.views.AlbumListHeadView;

class AlbumDownloadClickListener implements AlbumListHeadView.AlbumHeadDownloadListener {
    AlbumDownloadClickListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }
    final AlbumListFragment fragment;
    @Override
    public void onAlbumHeadDownloadClick() {
        // albumId is read when the click happens, so it reflects the fragment's value at that
        // moment.
        ActivityLauncher.startDownloadChoiceActivity(fragment.getActivity(), fragment.albumId);
    }
}
