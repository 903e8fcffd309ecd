/*
 * Loads more items for the album list only on a footer pull; the header refresh and tip animation
 * callbacks do nothing.
 */
package com.tencent.videopioneer.download.view;

import com.tencent.update.frame.UpdateManager;
import com.tencent.videopioneer.views.PullToRefreshBase2;

class AlbumRefreshListener implements PullToRefreshBase2.OnRefreshListener{
	
	final AlbumDownloadView albumView;
	
	AlbumRefreshListener(AlbumDownloadView owner) {
		albumView = owner;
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
		// If the owner has no downloader yet, the pull is ignored.
		if ( albumView.downloader != null ) {
			// Passes the album id together with the update manager's current update key.
			albumView.downloader.loadMore(albumView.albumId, UpdateManager.getInstance(albumView.getContext()).getUpdateKey());
		}
	}

}
