/*
 * Routes taps on the album download bottom bar and reports each tap as a click event. A tap either
 * starts downloads on the owning AlbumDownloadView or opens the download manager screen.
 */
package com.tencent.videopioneer.download.view;

import android.app.Activity;

import com.tencent.videopioneer.ona.activity.ActivityLauncher;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.views.AlbumDownloadBottomBar;

class AlbumBottomBarListener implements AlbumDownloadBottomBar.BottomBarListener{

	final AlbumDownloadView albumView;
	
	AlbumBottomBarListener(AlbumDownloadView owner) {
		albumView = owner;
	}
	
	@Override
	public void onClick(int index) {
		// Index 0 is the download-all button. Any other index counts as the manage button.
		if ( index == 0 ) {
			albumView.downloadAllSelected();
			ReportUtils.reportClick("bottomBar", "downloadAllBtn");
		} else {
			// The view's context must be an Activity, or this cast throws.
			ActivityLauncher.startCommonTopBarActivity((Activity) albumView.getContext(), "", 3);
			ReportUtils.reportClick("bottomBar", "manageDownloadBtn");
		}
		
	}

}
