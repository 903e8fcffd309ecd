/*
 * Supplies dislike reasons to a grid, showing each DislikeReason's description in an inflated row.
 * Both the constructor and setReasons replace a null list, or fill an empty one, with two built-in
 * reasons with ids 1001 and 1002, so the grid shows those two rather than nothing. Rows are reused
 * through a ViewHolder kept in the view tag, and the popup's click handler reads that same holder
 * to toggle a row's highlight.
 */
package com.tencent.videopioneer.dislike;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.protocol.vidpioneer.DislikeReason;

import java.util.ArrayList;
import java.util.List;

public class DislikeReasonAdapter extends BaseAdapter{
	private Context context;
	private List reasons;

	public DislikeReasonAdapter(Context context, List reasons){
		this.context = context;
		// A non-null empty list is filled in place, so any caller holding that list object sees
		// the two default reasons as well.
		this.reasons = reasons != null ? reasons : new ArrayList();
		if (this.reasons.size() == 0) {
			DislikeReason dislikeReason = new DislikeReason();
			dislikeReason.reasonDesc = "视频质量差";
			dislikeReason.reasonId = "1001";
			this.reasons.add(dislikeReason);
			
			DislikeReason dislikeReason2 = new DislikeReason();
			dislikeReason2.reasonDesc = "标题党 内容不符";
			dislikeReason2.reasonId = "1002";
			this.reasons.add(dislikeReason2);
		}
	}

	public void setReasons(List reasons) {
		this.reasons = reasons != null ? reasons : new ArrayList();
		if (this.reasons.size() == 0) {
			DislikeReason dislikeReason = new DislikeReason();
			dislikeReason.reasonDesc = "视频质量差";
			dislikeReason.reasonId = "1001";
			this.reasons.add(dislikeReason);
			
			DislikeReason dislikeReason2 = new DislikeReason();
			dislikeReason2.reasonDesc = "标题党 内容不符";
			dislikeReason2.reasonId = "1002";
			this.reasons.add(dislikeReason2);
		}
		// Makes the grid rebind its rows against the new list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return reasons.size();
	}

	@Override
	public Object getItem(int position) {
		return reasons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.uninterest_item, null);
			holder = new ViewHolder();
			holder.reasonText = (TextView) convertView.findViewById(R.id.uninterest_reason);
			holder.backgroundView = (ImageView) convertView.findViewById(R.id.background);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.reasonText.setText(((DislikeReason)reasons.get(position)).reasonDesc);
		// Every bind clears the highlight, so a recycled row does not keep the selection of the
		// item it showed before.
		holder.backgroundView.setSelected(false);
		return convertView;
	}
	
	public static class ViewHolder {
		TextView reasonText;
		ImageView backgroundView;
	}
}
