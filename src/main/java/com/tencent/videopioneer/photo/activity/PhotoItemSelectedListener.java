/*
 * Follows the photo that the preview shows: it stores the selected position in the activity and
 * sets the page label to match.
 */
package com.tencent.videopioneer.photo.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the current index and the page label with the photo shown.
 */
class PhotoItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final VideoPhotoPreviewActivity activity;

	PhotoItemSelectedListener(VideoPhotoPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// The index is set before the label is built from the activity.
		activity.currentIndex = position;
		activity.indicator.setText(activity.getPageLabel());
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
