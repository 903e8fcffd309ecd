/*
 * Shows the about screen's title and the app's version name, with the title bar's actions handled
 * by AboutTitleBarListener.
 */
package com.tencent.videopioneer.ona.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.view.TitleBar;

/**
 * The about screen that the settings screen opens: the app's name and version.
 */
public class AboutActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		TitleBar titleBar = (TitleBar) findViewById(R.id.about_title_bar);
		titleBar.setTitleResource(R.string.setting_about);
		// The title bar's actions, such as going back, go to AboutTitleBarListener, which gets
		// this activity.
		titleBar.setTitleBarListener(new AboutTitleBarListener(this));
		((TextView) findViewById(R.id.about_version)).setText("version " + AppUtils.getAppVersionName());
	}
}
