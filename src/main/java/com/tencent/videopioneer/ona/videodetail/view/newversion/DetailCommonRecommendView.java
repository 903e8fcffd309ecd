/*
 * Shows a horizontal strip of recommendation entries taken from a LatestLikeListResponse, with the
 * total count beside it. SetData reads the page's detail id from the hosting
 * VideoDetailActivityNew and swaps in the adapter's list. When that list is non-empty, a tap on
 * the whole view sends the list to the ViewActionListener. Tapping an entry skips entries already
 * liked; otherwise it animates the entry and, if the entry becomes selected, stores its position
 * in the static VideoDetailActivityNew.currentLikeIndex, which getView reads to highlight that
 * position. Liked state is checked through DetailLikeUtils using the detail id plus a per-entry
 * key.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.VideoDetailActivityNew;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.LatestLikeListResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecLikeDetail;
import com.tencent.videopioneer.ona.utils.StringFormatUtils;
import com.tencent.videopioneer.ona.videodetail.controller.DetailListviewController;
import com.tencent.videopioneer.utils.MobileUtil;
import com.tencent.videopioneer.views.HorizontalListView;

import java.util.ArrayList;

/**
 *  视频详情页面推荐View
 */
public class DetailCommonRecommendView extends RelativeLayout implements IONAView,View.OnClickListener,AdapterView.OnItemClickListener{

	/**推荐列表*/
	private HorizontalListView mRecommendListView;
		
	private ViewActionListener mActionListener;
	
	/**
	 * Reads mRecLikeDetailList directly, so new data reaches the strip by replacing that field and
	 * then notifying.
	 */
	private RecommendListAdapter mRecommendListAdapter;
	
	/**推荐的列表*/
	private ArrayList<RecLikeDetail> mRecLikeDetailList;
	
	private Context mContext;

	/**用户头像获取相关*/
	private DisplayImageOptions options;

	/**看了又看 更多*/
	private LinearLayout mRecommendRightLinearLayout;
	private TextView mRecommendRightView;
	
	//私有的参数====================================================
	private String detailId;//详情Id 
	
	
	public DetailCommonRecommendView(Context context) {
		super(context);
		initView(context);
	}

	public DetailCommonRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**初始化布局*/
	private void initView(Context context){
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(R.layout.detail_common_recommend_layout, DetailCommonRecommendView.this);	
		
		mRecommendRightView = (TextView) view.findViewById(R.id.right_arrow);
		mRecommendRightLinearLayout = (LinearLayout) view.findViewById(R.id.right_view_layout);	
		mRecommendListView = (HorizontalListView) view.findViewById(R.id.recommend_list);
		// The divider width must be set before the adapter is built, because the adapter's width
		// calculation reads it.
		mRecommendListView.setDividerWidth(mContext.getResources().getDimensionPixelSize(R.dimen.recommend_margin_left));
		mRecommendListAdapter = new RecommendListAdapter();
		mRecommendListView.setAdapter(mRecommendListAdapter);
		mRecommendListView.setOnItemClickListener(this);
		
	}
	
	
	@Override
	public void setOnActionListener(ViewActionListener listener) {
		mActionListener = listener;
	}


	@Override
	public void SetData(Object data) {
		
		// The hosting context must be a VideoDetailActivityNew, since the detail id is read from
		// it before the data is checked.
		detailId = ((VideoDetailActivityNew)mContext).getDetailId();		
		if(data == null || !(data instanceof VideoDetailViewTool.ItemHolder)) {
			return;
		}		
		VideoDetailViewTool.ItemHolder itemHolder = (VideoDetailViewTool.ItemHolder)data;		
		// The holder's data must be a LatestLikeListResponse; its list becomes the adapter's
		// source.
		LatestLikeListResponse response = (LatestLikeListResponse)itemHolder.data;		
		mRecLikeDetailList = response.getVecRecDetail();
		mRecommendListAdapter.notifyDataSetChanged();
		
		// With an empty list, the adapter is notified and any click listener from an earlier bind
		// is cleared.
		if(mRecLikeDetailList.size() > 0) {
			mRecommendRightView.setText(StringFormatUtils.formatViewCount(response.dwTotalNum));
			if(mRecLikeDetailList.size() == 0) {
				mRecommendListView.setVisibility(View.GONE);
			}else {
				mRecommendListView.setVisibility(View.VISIBLE);
			}					
			
			
			mRecommendListAdapter.notifyDataSetChanged();
			
			// The click hands the full list, not a single entry, to the listener.
			DetailCommonRecommendView.this.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Action action = new Action();
					action.preReadType = DetailListviewController.SHOW_DETAIL_LATEST_LICK;
					if (mActionListener != null) {
						mActionListener.onViewActionClick(action, null, mRecLikeDetailList);
					}				
				}
			});			
		} else {
			DetailCommonRecommendView.this.setOnClickListener(null);
		}
	}


	@Override
	public ArrayList<Action> getActionList() {		
		return null;
	}
	
	
	
	@Override
	public void setThemeStyle(UIStyle style) {
		
	}
	
	public class RecommendListAdapter extends BaseAdapter {

		/**
		 * 1.8 entries per screen width leaves the next entry partly visible; ceil(1.8) - 1 = 1
		 * divider is subtracted.
		 */
		private final double PICS_PERLINE = 1.8;
		private int  mImageWidth = 0;		
		public RecommendListAdapter() {
			initImageWidth();
		}
		
		private void initImageWidth() {
			int screenWidth = MobileUtil.getScreenWidthIntPx();
			int margingLeft = mContext.getResources().getDimensionPixelSize(R.dimen.recommend_margin_left);
			int margingRight = 0;
			// Example: a 1080 px screen with a 30 px margin and a 30 px divider gives (1080 - 30 -
			// 0 - 1*30) / 1.8 = 566.67, truncated to 566.
			mImageWidth = (int)((screenWidth-margingLeft-margingRight-(Math.ceil(PICS_PERLINE)-1)*mRecommendListView.getDividerWidth())/PICS_PERLINE);		
		}
		
		@Override
		public int getCount() {
			return mRecLikeDetailList != null ? mRecLikeDetailList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mRecLikeDetailList != null ? mRecLikeDetailList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows carry earlier state, so each call rebinds the vid, data and listener,
			// and both branches below set the selection look.
			View view = convertView;					
				if(view == null) {										 					    
						view = new DetailRecommendItemView(mContext);					
				}
				RecLikeDetail itemDetail = mRecLikeDetailList.get(position);
				
				((DetailRecommendItemView)view).setStrVid(detailId);
				
				((IONAView)view).SetData(itemDetail);
				((IONAView)view).setOnActionListener(mActionListener);
				
				// Only the position stored in currentLikeIndex gets the selected colour. Other
				// rows are cleared, with a flag saying whether the entry has no like key.
				if((position == VideoDetailActivityNew.currentLikeIndex )) {			
					((DetailRecommendItemView)view).setSelectedCoclor();	
				}else {			
					((DetailRecommendItemView)view).clearSelectedStatus(TextUtils.isEmpty(itemDetail.strLikeKey));			
				}	
				((DetailRecommendItemView)view).setWidthAndHeight(1);
			
				return view;					
		}

	}


	@Override
	public void onClick(View v) {
		int position= (Integer)v.getTag();
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View api, int position, long id) {
		// An entry with message id 0 and no like key uses its content plus a fixed suffix as its
		// key; any other entry uses its message id as text. For example, id 42 gives 42, which is
		// checked as detailId_42. Entries liked on the server (cLikeStatus 1) or already tagged
		// locally ignore the tap.
		RecLikeDetail itemDetail = (RecLikeDetail)mRecommendListAdapter.getItem(position);
		if(itemDetail != null) {
			String likeKey = "";
			if(itemDetail.ddwMsgId == 0 && TextUtils.isEmpty(itemDetail.strLikeKey)) {
				likeKey = itemDetail.strContent+"_self_like_key";
			}else {
				likeKey = ""+itemDetail.ddwMsgId;
			}
			if(itemDetail.cLikeStatus == 1 || DetailLikeUtils.isHasUpLikeTag(detailId,likeKey)) {
				return;
			}
		}
		
		((DetailRecommendItemView)api).startPraiseAnimation();
		// setSelectedStatus reports whether the row became selected. Only then is the position
		// stored and the strip refreshed, so the previous highlight clears.
		if(((DetailRecommendItemView)api).setSelectedStatus()) {			
			VideoDetailActivityNew.currentLikeIndex = position;			
			mRecommendListAdapter.notifyDataSetChanged();			
		}
		MTAReport.reportUserEvent("video_pioneer_click", "click_type", "all_recommend_reason");
	}

}
