/*
 * Shows a list of nearby items, each bound into a YoListItemView together with a shared action
 * listener. updateData swaps the list reference and refreshes the list.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.videopioneer.ona.manager.IActionListener;
import com.tencent.videopioneer.ona.protocol.vidpioneer.NearbyItem;
import com.tencent.videopioneer.ona.view.YoListItemView;

import java.util.ArrayList;

/**
 * 附近的YO列表的适配器
 */
public class YoListAdapter extends BaseAdapter {

	private Context mContext;
	private IActionListener mListener;

	private ArrayList<NearbyItem> mOnlineList;

	public YoListAdapter(Context context) {
		mContext = context;
	}

	public void setActionListener(IActionListener listener) {
		mListener = listener;
	}

	public void updateData(ArrayList<NearbyItem> datas) {
		mOnlineList = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return mOnlineList != null ? mOnlineList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mOnlineList != null ? mOnlineList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The adapter uses a single view type, so any recycled view is one this method returned
		// and can be cast back.
		YoListItemView itemView = convertView == null ? new YoListItemView(mContext) : (YoListItemView) convertView;
		// The listener is set on each bind so a recycled row picks up the current listener.
		itemView.setOnActionListener(mListener);
		itemView.SetData(getItem(position));
		return itemView;
	}

}
