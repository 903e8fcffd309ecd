/*
 * Binds a list of ShareIcon objects to cells inflated from ona_layout_share_item. Each new cell
 * gets a holder with its icon button and label, has its text colored once and keeps the holder as
 * its tag. Recycled cells reuse that holder before the icon background and name are bound again. A
 * null list counts as empty.
 */
package com.tencent.videopioneer.ona.shareui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.videopioneer.R;

import java.util.List;

/**
 * share Icon adapter
 */
class ShareIconAdapter extends BaseAdapter {

	private final Context context; // 上下文
	private final List items; // 数据List
	private final int textColor; // 字体颜色

	public ShareIconAdapter(Context context, List items, int textColor) {
		this.context = context;
		this.items = items;
		this.textColor = textColor;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		// Positions at or past the size give null, and every element must be a ShareIcon for the
		// cast to hold.
		return items != null && items.size() > position ? (ShareIcon) items
				.get(position) : null;
	}

	public long getItemId(int position) {
		return items != null && items.size() > position ? ((ShareIcon) items
				.get(position)).getId() : 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ShareIconViewHolder holder;
		if (convertView == null) {
			holder = new ShareIconViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ona_layout_share_item, null);
			holder.icon = (ImageButton) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.name.setTextColor(textColor);
			convertView.setTag(holder);
		} else {
			holder = (ShareIconViewHolder) convertView.getTag();
		}

		ShareIcon shareIcon = (ShareIcon) getItem(position);

		holder.icon.setBackgroundResource(shareIcon.getIconRes());
		holder.name.setText(shareIcon.getName());

		return convertView;
	}

	protected static class ShareIconViewHolder {
		ImageButton icon;
		TextView name;
	}
}
