/*
 * Feeds a grid of channels to an Android list or grid view: each position maps straight to the
 * list index, and each row is a ChannelGridItemView bound to that entry's ChannelInfo.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.videopioneer.ona.protocol.vidpioneer.ChannelInfo;
import com.tencent.videopioneer.ona.view.ChannelGridItemView;

import java.util.ArrayList;

/**
 * 频道界面适配器
 * 
 * 
 */
public class ChannelListAdapter extends BaseAdapter {

	private ArrayList channels;
	private Context context;

	/**
	 * The list is kept by reference, so later changes to it show up after notifyDataSetChanged.
	 */
	public ChannelListAdapter(Context context, ArrayList channels) {
		this.context = context;
		this.channels = channels;
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is rebound instead of rebuilt, so every entry must be a ChannelInfo or
		// the cast fails.
		if (convertView == null) {
			convertView = new ChannelGridItemView(context);
		}
		((ChannelGridItemView) convertView).bindChannelInfo((ChannelInfo) channels.get(position));
		return convertView;
	}

}
