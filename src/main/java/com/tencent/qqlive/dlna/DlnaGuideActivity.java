package com.tencent.qqlive.dlna;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.dlna.DlnaDeviceSearchModel;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.CommonActivity;

/**
 * The one-time guide to casting that the home screen opens: its button opens the TV list (cast
 * when a TV is found, how-to otherwise), and skip closes it.
 */
public class DlnaGuideActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dlna_guide);
		boolean hasDevice = DlnaDeviceSearchModel.getInstance().isHasDevice();
		TextView button = (TextView) findViewById(R.id.dlna_guide_button);
		button.setText(hasDevice ? R.string.dlna_guide_cast : R.string.dlna_guide_how);
		button.setOnClickListener(new GuideButtonClickListener(this, hasDevice));
		findViewById(R.id.dlna_guide_skip).setOnClickListener(new GuideSkipClickListener(this));
	}
}
