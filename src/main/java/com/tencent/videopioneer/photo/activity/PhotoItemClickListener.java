/*
 * Closes the preview activity when any photo in it is tapped, whatever its position.
 */
package com.tencent.videopioneer.photo.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on the photo closes the preview.
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final VideoPhotoPreviewActivity activity;

	PhotoItemClickListener(VideoPhotoPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.finish();
	}
}
