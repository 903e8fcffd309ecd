/*
 * Feeds RmdVideoItem recommendations into a list. addItems appends to a lazily created list and
 * refreshes, and getView fills one EntertainmentItemView per row, highlighting the row whose
 * position equals VideoDetailActivity.lastVideoIndex.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.videodetail.view.newversion.EntertainmentItemView;

import java.util.ArrayList;

public class RecommendVideoAdapter extends BaseAdapter {
	
	private ArrayList<RmdVideoItem> items;
	private Context context;
	private ViewActionListener actionListener;
	
	public RecommendVideoAdapter(Context context,int layoutType){
		this.context = context;
	}
	public void addItems(ArrayList<RmdVideoItem> items){
		if( this.items == null ){
			this.items = new ArrayList<RmdVideoItem>();
		}
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position past the end yields null instead of throwing.
		return (items != null && items.size() > position) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		// A view is created only when none is passed for recycling; a recycled view is reused and
		// rebound with new data.
		if( view == null ){
			view = new EntertainmentItemView(context);
		}
		((IONAView) view).SetData(items.get(position));
		((IONAView) view).setOnActionListener(actionListener);
		
		// The background is set in both branches because a recycled view may still carry the
		// highlight from another position.
		if( position == VideoDetailActivity.lastVideoIndex ){
			((EntertainmentItemView)view).setSelectedBgColor(true);
		}else{
			((EntertainmentItemView)view).setSelectedBgColor(false);
		}
		return view;
	}

}
