/*
 * Forwards a list-item tap to AlbumDownloadView.onItemDownload with the tapped row view and its
 * position; the row id is not used.
 */
package com.tencent.videopioneer.download.view;

import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements AdapterView.OnItemClickListener{

	final AlbumDownloadView albumView;
	
	AlbumItemClickListener(AlbumDownloadView owner) {
		albumView = owner;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long arg3) {
		albumView.onItemDownload(view, position);
	}
}
