package com.tencent.videopioneer.download;

import android.os.Bundle;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.download.view.AlbumDownloadView;
import com.tencent.videopioneer.ona.base.CommonActivity;

/**
 * The download choice screen that an album's download button opens (ActivityLauncher): it lists
 * the album's videos in an AlbumDownloadView, where the chosen ones are downloaded.
 */
public class DownloadChoiceActivity extends CommonActivity {
	private AlbumDownloadView albumView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_choice);
		albumView = (AlbumDownloadView) findViewById(R.id.album_download_view);
		// ActivityLauncher.startDownloadChoiceActivity puts the album id under this key.
		albumView.loadAlbum(getIntent().getStringExtra(""));
	}
}
