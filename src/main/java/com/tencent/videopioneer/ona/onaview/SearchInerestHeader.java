/*
 * Header for the search-interest list that inflates its layout into itself and routes clicks to
 * activities. The constructor finds the history block, the history items and the hot-interest
 * block, and registers listeners on the history items and the right-hand group. A right-group tap
 * reports an event and opens InterestExploreActivity; a history tap opens SecondClassActivity for
 * the label, then reports.
 */
package com.tencent.videopioneer.ona.onaview;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.InterestExploreActivity;
import com.tencent.videopioneer.ona.activity.SecondClassActivity;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ClassificationLable;
import com.tencent.videopioneer.ona.view.SearchInterestHistoryParent;

import java.util.ArrayList;

public class SearchInerestHeader extends RelativeLayout{
	private View mHistoryParentView;
	private SearchInterestHistoryParent mHistoryItemsView;
	private View mInterestParent;
	
	private View mInterestGroupRightParent;
	public SearchInerestHeader(Context context) {
		this(context, null);
	}

	public SearchInerestHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Field initializers run right after super(), so both listener fields already exist when this
	 * body registers them.
	 */
	public SearchInerestHeader(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		// attachToRoot is true, so the inflated views become children of this layout and the
		// findViewById calls below can find them.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.search_interest_listview_head, this, true);
		mHistoryParentView = this.findViewById(R.id.search_history_parent);
		mHistoryItemsView = (SearchInterestHistoryParent) this.findViewById(R.id.search_interest_history_view);
		
		//注册mHistoryItemsView的点击监听回调
		mHistoryItemsView.setListener(mHistoryListener);
		
		mInterestGroupRightParent = this.findViewById(R.id.search_interest_right_parent);
		mInterestGroupRightParent.setOnClickListener(mListener);
		mInterestParent =this.findViewById(R.id.search_interest_hot_parent);
	}
	
	/**
	 * The two flags are independent; GONE also removes a block's space from the layout.
	 */
	public void showOrHideHistoryView(boolean showHistory,boolean showInterest){
		mHistoryParentView.setVisibility(showHistory?View.VISIBLE:View.GONE);
		mInterestParent.setVisibility(showInterest?View.VISIBLE:View.GONE);
	}
	

	public void setHistoryList(ArrayList list){
		if(mHistoryItemsView!=null){
			mHistoryItemsView.setList(list);
		}
	}
	
	OnClickListener mListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			MTAReport.reportUserEvent("video_pioneer_click", "click_type", "all_classification",
					"video_from", "SearchInterestNewFragment");
			InterestExploreActivity.start(getContext());
		}
	};
	
	SearchInterestHistoryParent.OnHistoryItemClickListener mHistoryListener =new SearchInterestHistoryParent.OnHistoryItemClickListener() {
		
		@Override
		public void historyItemClick(ClassificationLable lable) {
			// Null labels and empty names are ignored, with no activity and no report. The cast
			// needs the header to be built with an Activity context.
			if(lable != null &&!TextUtils.isEmpty(lable.name) && getContext() != null)
	        {
	            SecondClassActivity.start((Activity)getContext(),  lable);
				MTAReport.reportUserEvent("video_pioneer_click", "click_type", "latest_watched",
						"video_from", "SearchInterestNewFragment");
	        }
		}
	};
}
