/*
 * Reads classId and classtype from the actionUrl intent extra and shows a plain ListView whose
 * MovieLibAdapter gets both values. The activity listens to the adapter: refresh starts the first
 * load, a failed load shows a toast, and onDestroy unregisters the adapter.
 */
package com.tencent.videopioneer.ona.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.videopioneer.ona.adapter.MovieLibAdapter;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;

import java.util.HashMap;

/**
 * 电影库: the movies of one class, opened by the "movieList?classId=ID&classtype=TYPE" action.
 * The rows and their loading are MovieLibAdapter's.
 */
public class MovieLibActivity extends CommonActivity implements MovieLibAdapter.LoadListener {
	private MovieLibAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String classId = null;
		int classType = 0;
		HashMap params = JumpUrlUtils.parseUrlParams(getIntent().getStringExtra("actionUrl"));
		if (params != null) {
			classId = (String) params.get("classId");
			String type = (String) params.get("classtype");
			// A missing or non-numeric classtype leaves 0; for example, "3" gives 3 and "3a" stays
			// 0.
			if (!TextUtils.isEmpty(type) && TextUtils.isDigitsOnly(type)) {
				classType = Integer.parseInt(type);
			}
		}
		ListView listView = new ListView(this);
		setContentView(listView);
		adapter = new MovieLibAdapter(this, classId, classType);
		adapter.setListener(this);
		listView.setAdapter(adapter);
		adapter.refresh();
	}

	@Override
	public void onLoaded(int errCode, boolean isReLoad, boolean hasMore, boolean isEmpty, Object object) {
		// Only failures are reported here; successful rows are left to the adapter.
		if (errCode != 0) {
			Toast.makeText(this, "数据拉取失败，请稍后重试(" + errCode + ")", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.unregister();
	}
}
