/*
 * Shows a "hot label" module as a single item view holding a grid of at most four tags from the
 * TagDiscover in mJceStruct. createItemView builds the grid and its adapter, and both read that
 * same TagDiscover. onEvent writes new follower counts into the shared tag list and then asks the
 * adapter to redraw. The view listens on EventBus only between attach and detach. Tapping a tag
 * reports stats and opens the second-level classification page, and the head button opens
 * InterestExploreActivity.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.event.TagAttendEvent;
import com.tencent.videopioneer.ona.activity.InterestExploreActivity;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscover;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.TraceInfo;
import com.tencent.videopioneer.ona.view.guest.GridViewWithoutScrollbar;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

public class RmdTagDiscoverView extends InterestItem {

	/**
	 * Set only in createItemView; onEvent calls it whenever a tag id matches, so it must have been
	 * created by then.
	 */
	private RmdTagDiscoverGridAdapter mAdapter;
	private GridViewWithoutScrollbar mGridView;

	public RmdTagDiscoverView(Context context) {
		super(context);
	}

	public RmdTagDiscoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean hideAllButton() {
		return false;
	}

	@Override
	protected String defaultHeadViewTitle() {
		return RMDTAGDISCOVERVIEW;
	}

	@Override
	protected OnClickListener headOnClickListener() {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
		        MTAReport.reportUserEvent("video_pioneer_click", "module", "hotLabel",
		                "target", "allBtn");
				Intent intent = new Intent(mContext, InterestExploreActivity.class);
				mContext.startActivity(intent);
			}
		};

	}

	@Override
	protected void onAttachedToWindow() {
		// The check keeps a reattached view from calling register a second time on the default
		// bus.
		if(!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * EventBus delivers TagAttendEvent here by this method name. Every tag whose id matches takes
	 * the event's follower count, and each match triggers a redraw.
	 */
	public void onEvent(TagAttendEvent event) {
		// a detached view stops listening instead of updating
		if(!isAttachedToWindow()){
			EventBus.getDefault().unregister(this);
		} else if (event != null) {
			for(TagDiscoverItem item : ((TagDiscover)mJceStruct).tagList){
				if(TextUtils.equals(item.strTagId, event.getTagId())){
					item.ddwFollowNum = event.getFollowNum();
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	protected boolean hideAllButtonRightArrow() {
		return false;
	}

	@Override 
	protected String backgroundHeadViewTitle() {		
		// A null or empty title becomes null for the base class.
		return !TextUtils.isEmpty(((TagDiscover)mJceStruct).title) ? ((TagDiscover)mJceStruct).title: null;
	}
	
	@Override
	protected int getItemViewNum() {
		// The whole grid is one item view, so createItemView is asked only for position 0.
		return 1;
	}

	@Override
	protected View createItemView(int position) {
		View view = null;
		if (mJceStruct != null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.rmd_tagdiscover_item_view, null);

			mGridView = (GridViewWithoutScrollbar) view.findViewById(R.id.interest_tag_selection_grid_view);
			
			mAdapter = new RmdTagDiscoverGridAdapter(mContext, (TagDiscover)mJceStruct);
			mGridView.setAdapter(mAdapter);
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView adapterView, View view, int position, long id) {
					// Grid positions map directly onto tagList indexes because the adapter shows
					// the list's first entries in order.
					TagDiscoverItem item = ((TagDiscover)mJceStruct).tagList.get(position);
					
					TraceInfo traceInfo = new TraceInfo();
					// The item's recAlgInfo JSON is parsed into a TraceInfo so that the click
					// report carries its stats.
					traceInfo.parseJson(item.recAlgInfo);
					ReportUtils.reportClickWithStats("hotLabel", "tagBtn", traceInfo, item.strTagId);
					JumpUrlUtils.startAction("secondclassification", mContext,
							new String[] { item.strTagId, item.strTagName, item.type, "hotLabel"});
				}
			});
		}
		return view;
	}


	/**
	 * Being static, the adapter holds no reference to the outer view, so it takes its own Context
	 * for inflation and resources.
	 */
	private static class RmdTagDiscoverGridAdapter extends BaseAdapter {

		private Context context;
		private TagDiscover tagDiscover;

		public RmdTagDiscoverGridAdapter(Context context, TagDiscover tagDiscover) {
			this.context = context;
			this.tagDiscover = tagDiscover;
		}

		@Override
		public int getCount() {
			// Caps the grid at four cells: 6 tags give 4 cells and 3 tags give 3.
			return tagDiscover.tagList.size() <= 4 ? tagDiscover.tagList.size() : 4;
		}

		@Override
		public Object getItem(int i) {
			return tagDiscover.tagList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// A new view is inflated on every call, and the recycled view passed in is not reused.
			View convertView = LayoutInflater.from(context).inflate(R.layout.rmd_tagdiscover_gridview_item, null);

			TextView textViewName = (TextView) convertView.findViewById(R.id.interest_tag_text);
			TextView textViewCount = (TextView) convertView.findViewById(R.id.interest_count_text);

			ImageView imageNew = (ImageView) convertView.findViewById(R.id.iv_new);
			TagDiscoverItem item = tagDiscover.tagList.get(i);
			// A null entry leaves the freshly inflated cell at its layout defaults.
			if (item != null) {
				textViewName.setText(item.strTagName);
				textViewCount.setText(convertNumber(item.ddwFollowNum)
						+ context.getResources().getString(R.string.interest_followed_count));
				if(item.IsNew == 1) {
					imageNew.setVisibility(View.VISIBLE);
				} else {
					imageNew.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

		/**
		 * Counts below 10000 are printed as they are. Larger counts are scaled and given one
		 * decimal: 12345 becomes 1.2345 and prints as "1.2万", and 150000000 becomes 1.5 and prints
		 * as "1.5亿".
		 */
		private String convertNumber(long number) {
			String convert = "";
			if (number < 10000) {
				convert = String.valueOf(number);
			} else {
				DecimalFormat df = new DecimalFormat(".0");
				if (number < 100000000) {
					float num = number / 10000.0f;
					convert = df.format(num) + "万";
				} else {
					float num = number / 100000000.0f;
					convert = df.format(num) + "亿";
				}
			}
			return convert;
		}
	}
	
	@Override
	public void mtaReport() {
		
		// Display reports go out for every tag in tagList, not only the four the grid shows.
		for (int i = 0; i < ((TagDiscover)mJceStruct).tagList.size(); i++) {
			TagDiscoverItem item = ((TagDiscover)mJceStruct).tagList.get(i);
			TraceInfo traceInfo = new TraceInfo();
			traceInfo.parseJson(item.recAlgInfo);
			ReportUtils.reportDisplayWithStats("hotLabel", traceInfo, item.strTagId);
			
		}
	}
}
