/*
 * Shows every album of the key given as dataKey in the actionUrl. onCreate builds the list and an
 * AlbumModel, registers for its results and asks for the first page. Each finished load puts that
 * page's albums in the shared albums list, which the adapter draws row by row, and then tells the
 * list whether more pages follow.
 */
package com.tencent.videopioneer.ona.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.model.AlbumModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.onaview.AlbumListItemView;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumList;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.views.PullToRefreshListView2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 所有频道: every album of one name, opened by the "AlbumList?dataKey=ID" action. Pages load
 * through AlbumModel as the list's footer asks for them (AllAlbumRefreshListener).
 */
public class AllAlbumActivity extends CommonActivity implements BaseModel.IModelListener {
	AlbumModel albumModel;
	private PullToRefreshListView2 listView;
	private final ArrayList albums = new ArrayList();
	private final AlbumsAdapter adapter = new AlbumsAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no params the album key is null, and that is what AlbumModel gets.
		HashMap params = JumpUrlUtils.parseUrlParams(getIntent().getStringExtra("actionUrl"));
		listView = new PullToRefreshListView2(this);
		setContentView(listView);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new AllAlbumRefreshListener(this));
		albumModel = new AlbumModel(params == null ? null : (String) params.get("dataKey"));
		// Registering before requestPage makes sure the first result is not missed.
		albumModel.register(this);
		albumModel.requestPage();
	}

	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean firstPage, boolean hasNextPage, Object appdata) {
		AlbumResponse response = albumModel.getResponse();
		if (errCode == 0 && response != null && response.vecAlbumList != null) {
			// A first page replaces the list, so a reload doesn't repeat albums, and later pages
			// are appended.
			if (firstPage) {
				albums.clear();
			}
			albums.addAll(response.vecAlbumList);
			adapter.notifyDataSetChanged();
		}
		// This runs on failure too, so the list's loading state always ends. A failed load leaves
		// the albums shown as they were.
		listView.onRefreshComplete(hasNextPage, errCode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this the model would keep calling back into a destroyed activity.
		albumModel.unregister(this);
	}

	private class AlbumsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return albums.size();
		}

		@Override
		public Object getItem(int position) {
			return albums.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused only if it already is an AlbumListItemView.
			AlbumListItemView view = convertView instanceof AlbumListItemView
					? (AlbumListItemView) convertView : new AlbumListItemView(AllAlbumActivity.this);
			// The response carries each album as an RmdVideoItem; the row shows its title and video count
			RmdVideoItem album = (RmdVideoItem) albums.get(position);
			view.setData(new AlbumList(album.videoNum, null, album.title));
			return view;
		}
	}
}
