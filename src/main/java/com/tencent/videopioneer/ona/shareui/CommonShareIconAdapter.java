/*
 * Supplies a grid with one cell per ShareIcon. Count and items come straight from the list passed
 * in, so the caller edits that list and then calls notifyDataSetChanged. getView inflates
 * common_dialog_share_item, keeps the icon and name views in a holder stored as the view's tag,
 * and binds the icon's background resource and name.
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
 *
 */
public class CommonShareIconAdapter extends BaseAdapter {
	
	private final Context context; // 上下文
	private final List items; // 数据List
	private final int textColor; // 字体颜色
	
	public CommonShareIconAdapter(Context context, List items, int textColor) {
		this.context = context;
		this.items = items;
		this.textColor = textColor;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the list size give null. Every element must be a ShareIcon for the
		// cast to hold.
		return items != null && items.size() > position ? 
				(ShareIcon) items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return items != null && items.size() > position ?
				((ShareIcon) items.get(position)).getId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareIconViewHolder holder;
		if (convertView == null) {
			holder = new ShareIconViewHolder();
			convertView = LayoutInflater.from(context).
					inflate(R.layout.common_dialog_share_item, null);
			holder.icon = (ImageButton) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			// The color is set only when the cell is inflated, because recycled cells keep it and
			// every cell uses the same color.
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
