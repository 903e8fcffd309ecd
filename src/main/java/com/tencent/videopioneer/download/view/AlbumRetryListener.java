/*
 * Retries the album load when the tips view is tapped, but only while it shows an error, switching
 * it to the loading view first.
 */
package com.tencent.videopioneer.download.view;

import android.view.View;

class AlbumRetryListener implements View.OnClickListener {
    final AlbumDownloadView albumView;

    AlbumRetryListener(AlbumDownloadView view) {
        super();
        this.albumView = view;
    }

    @Override
    public void onClick(View v) {
        if (albumView.tipView.isErrorView()) {
            albumView.tipView.showLoadingView(true);
            albumView.loadAlbum(albumView.albumId);
        }
    }

}
