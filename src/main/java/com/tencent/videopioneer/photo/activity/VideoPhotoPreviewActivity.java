/*
 * Full-screen, swipeable photo preview. onCreate drops the title bar before setContentView, then
 * parseIntent loads the photo paths, thumbnail paths and start index. setupAdapter runs after
 * parseIntent because it reads those fields. PhotoAdapter gives the Gallery one
 * PhotoPreviewItemView per path, bound to its thumbnail and sized to the gallery. getPageLabel
 * formats the position as "n/total".
 */
package com.tencent.videopioneer.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.photo.widget.Gallery;
import com.tencent.videopioneer.photo.widget.PageIndicator;

import java.util.List;

public class VideoPhotoPreviewActivity extends CommonActivity {
	private static final String TAG = VideoPhotoPreviewActivity.class.getSimpleName();

	private Gallery gallery;
	PageIndicator indicator;

	private PhotoAdapter adapter;

	private List photoPaths;
	private List thumbPaths;

	/**
	 * Zero-based index from the intent; getPageLabel shows it one-based.
	 */
	int currentIndex;

	int screenWidth;
	int screenHeight;


	/**
	 * Set only by parseIntent.
	 */
	private boolean fakePhoto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects requestWindowFeature once
		// content has been added.
		setWindowFeatureEnabled(false);
		setContentView(R.layout.activity_video_photo_preview);
		gallery = (Gallery) findViewById(R.id.photo_gallery);
		indicator = (PageIndicator) findViewById(R.id.photo_indicator);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		parseIntent(getIntent());
		setupClickListener();
		setupAdapter();
		setupSelectionListener();
	}

	/** With false the preview has no title bar. */
	private void setWindowFeatureEnabled(boolean enabled) {
		if (!enabled) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}

	private void setupClickListener() {
		gallery.setOnItemClickListener(new PhotoItemClickListener(this));
	}
	
	private void setupAdapter() {
		adapter = new PhotoAdapter();
		gallery.setAdapter(adapter);
		// An index out of range falls back to the first photo. For example, index 5 with 3 paths
		// selects position 0.
		if (photoPaths != null && currentIndex < photoPaths.size() && currentIndex >= 0) {
			gallery.setSelection(currentIndex);
		} else {
			gallery.setSelection(0);
		}
		// With one photo or none the indicator is left as the layout sets it.
		if (photoPaths != null && photoPaths.size() > 1) {
			indicator.setShow(true);
		}
	}

	private void setupSelectionListener() {
		gallery.setOnItemSelectedListener(new PhotoItemSelectedListener(this));
	}

	private class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return photoPaths != null ? photoPaths.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getPhotoPath(position);
		}

		public String getPhotoPath(int position) {
			// Returns null for a position outside the list instead of throwing.
			return photoPaths != null && position < photoPaths.size() && position >= 0 ? (String) photoPaths
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PhotoPreviewItemView view = null;
			if (convertView == null) {
				view = new PhotoPreviewItemView(VideoPhotoPreviewActivity.this);
				convertView = view;
			}
			String path = getPhotoPath(position);
			String thumbPath = getThumbPath(position, photoPaths, thumbPaths);
			if (view != null) {
				// Uses the gallery's current width and height as the target size of the item.
				view.bind(path, thumbPath, gallery.getWidth(), gallery.getHeight());
			}
			return convertView;
		}
	}

	/**
	 * A thumbnail is returned only when both lists have the same size. For example, 3 photos with
	 * 2 thumbnails give null at every position.
	 */
	public String getThumbPath(int position, List photoPaths, List thumbPaths) {
		String thumb = null;
		if (thumbPaths != null && photoPaths != null && thumbPaths.size() == photoPaths.size()
				&& position < thumbPaths.size() && position >= 0) {
			thumb = (String) thumbPaths.get(position);
		}
		return thumb;
	}

	public void parseIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		// Each extra is read only when present, so a missing key keeps the current value: index 0
		// and null lists on a fresh activity.
		if (intent.hasExtra("from_current_index")) {
			currentIndex = intent.getIntExtra("from_current_index", 0);
		}
		if (intent.hasExtra("from_photo_paths")) {
			photoPaths = intent.getStringArrayListExtra("from_photo_paths");
		}
		if (intent.hasExtra("from_thumb_photo_paths")) {
			thumbPaths = intent.getStringArrayListExtra("from_thumb_photo_paths");
		}
		if (intent.hasExtra("from_fake_photo")) {
			fakePhoto = intent.getBooleanExtra("from_fake_photo", false);
		}
	}

	/**
	 * For example, currentIndex 2 with 5 paths gives "3/5". Without paths the result is "".
	 */
	final String getPageLabel() {
		return photoPaths != null ? (new StringBuilder(String.valueOf(currentIndex + 1))).append("/")
				.append(photoPaths.size()).toString() : "";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
