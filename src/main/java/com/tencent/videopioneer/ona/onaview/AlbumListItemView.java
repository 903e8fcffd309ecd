/*
 * Builds a vertical row in code from two text views and registers itself as its own click
 * listener. The setters only store state: setVplus and setAlbumId must come before setData and
 * before a click to take effect.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumList;

/**
 * A row for an album in a list: its title and the number of its videos. A click opens the album.
 */
public class AlbumListItemView extends LinearLayout implements View.OnClickListener {

	private final TextView titleView;
	private final TextView numView;
	private String albumId;
	private int videoType;
	private boolean vplus;

	public AlbumListItemView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// 12 dp in pixels, truncated by the int cast: density 1.5 gives 18, density 2 gives 24.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		titleView = new TextView(context);
		titleView.setTextColor(Color.BLACK);
		numView = new TextView(context);
		numView.setTextColor(Color.GRAY);
		addView(titleView);
		addView(numView);
		setOnClickListener(this);
	}

	public void setVplus() {
		vplus = true;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public void setData(AlbumList data) {
		if (data == null) {
			// A null album leaves the texts from the previous data.
			return;
		}
		// The flag is read here at bind time and can only be turned on.
		titleView.setText(vplus ? "V+ " + data.title : data.title);
		numView.setText(data.albumNum + "个视频");
	}

	@Override
	public void onClick(View v) {
		// Before setAlbumId the click does nothing; the album id is the only argument passed on.
		if (albumId != null) {
			JumpUrlUtils.startAction("AlbumListActivity", getContext(), new String[] { albumId });
		}
	}
}
