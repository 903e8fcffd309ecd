package com.tencent.videopioneer.ona.activity;

import android.os.Bundle;

import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.fragment.AlbumListFragment;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;

import java.util.HashMap;

/**
 * 频道视频列表: the full page of one album, opened by the "AlbumListActivity?dataKey=ID" action.
 * The page itself (title bar with back and share, the list) is AlbumListFragment.
 */
public class AlbumListActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			HashMap params = JumpUrlUtils.parseUrlParams(getIntent().getStringExtra("actionUrl"));
			AlbumListFragment fragment = new AlbumListFragment();
			fragment.setAlbumId(params == null ? null : (String) params.get("dataKey"));
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
}
