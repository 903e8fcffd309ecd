package com.tencent.videopioneer.ona.activity;

import android.os.Bundle;

import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.fragment.FragmentLongVideo;

/**
 * 我的影院: the long-video (movie) list, opened from the channel grid. The page is
 * FragmentLongVideo, the same page HomeActivity shows as a tab.
 */
public class LongVideoActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new FragmentLongVideo()).commit();
		}
	}
}
