/*
 * Header bar with a search entry and an "all" entry. The layout depends on a type fixed at
 * construction. TYPE_ALL centres the search content, adds a right margin to the search box and
 * hides the all entry; TYPE_CHANNEL indents the content, drops that margin and shows the all
 * entry. Taps on either entry go to one OnSearchViewClickListener, and the caption text also
 * depends on the type.
 */
package com.tencent.videopioneer.views.pulltorefesh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.utils.AppUtils;

public class ChannelSearchAllView extends RelativeLayout {

	// 布局
	private View mView;
	private View mSearchLayout;
	private LinearLayout mSearchContent;
	private View mAllLayout;
	private TextView mTipText;

	public static final int TYPE_CHANNEL = 1;// 正常状态下的频道条目
	public static final int TYPE_ALL = 2;// 频道推荐状态下的频道条目
	/**
	 * The constructors that take no type pass this initial value, so they build the TYPE_CHANNEL
	 * layout.
	 */
	private int mSearchType = TYPE_CHANNEL;

	public ChannelSearchAllView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, null, mSearchType);
	}

	public ChannelSearchAllView(Context context) {
		super(context, null);

		init(context, null, mSearchType);
	}

	public ChannelSearchAllView(Context context, int type) {
		super(context, null);

		init(context, null, type);
	}

	private void init(final Context context, AttributeSet attrs, int viewType) {

		this.mSearchType = viewType;
		setGravity(Gravity.CENTER);
		View topLay = LayoutInflater.from(context).inflate(
				R.layout.fragment_head_search, this, true);
		mView = topLay.findViewById(R.id.inter_nav);
		mSearchLayout = topLay.findViewById(R.id.searchlayout);
		mSearchContent = (LinearLayout) topLay
				.findViewById(R.id.search_content);
		mAllLayout = topLay.findViewById(R.id.totalLayout);
		mTipText = (TextView) topLay.findViewById(R.id.channel_arrow_title);

		// These casts assume the inflated search views sit directly in a RelativeLayout. The null
		// checks only skip margin changes when no params were set.
		LayoutParams sc_lp = (LayoutParams)mSearchContent.getLayoutParams();
		LayoutParams sl_lp = (LayoutParams)mSearchLayout.getLayoutParams();
		
		if (viewType == TYPE_ALL) {
			if(sc_lp != null){
				sc_lp.leftMargin = 0;
				sc_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			}
			
			if(sl_lp != null){
				// Extra space on the right of the search box, used only in the centred layout.
				sl_lp.rightMargin = AppUtils.getCurrentDimensionPixelSize(new int[] { R.attr.spacedp_13 } , 26);
			}
			
			mAllLayout.setVisibility(View.GONE);
		} else {
			if(sc_lp != null){
				// In channel mode the content is indented from the left and only centred
				// vertically, leaving room for the all entry on the right.
				sc_lp.leftMargin = AppUtils.getCurrentDimensionPixelSize(new int[] { R.attr.spacedp_11 }, 22);
				sc_lp.addRule(RelativeLayout.CENTER_VERTICAL);
			}
			
			if(sl_lp != null){
				sl_lp.rightMargin = 0;
			}
			
			mAllLayout.setVisibility(View.VISIBLE);
		}

		LayoutParams lp = (LayoutParams) mView.getLayoutParams();
		// The outer navigation view is always centred in this bar, whatever the type.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);

		setBackgroundResource(R.color.color_comm_bg);

		initListener();
	}

	public void setCenterVertial() {
		mView.setPadding(0, 0, 0, 0);
	}

	private OnSearchViewClickListener clickListener;

	private void initListener() {
		mSearchLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != clickListener) {

					// The selected state is set only while the listener runs synchronously and is
					// cleared right after, so it is visible only to code inside the callback.
					v.setSelected(true);

					clickListener.onSearchClick();

					v.setSelected(false);
				}
			}
		});

		mAllLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != clickListener) {
					// Marks the arrow child of the tapped layout as selected, not the layout
					// itself.
					View ivAllView = v.findViewById(R.id.more_right);
					ivAllView.setSelected(true);

					clickListener.onAllClick();

					ivAllView.setSelected(false);
				}

			}
		});

	}

	public void setTipText(String tip) {
		
		// In TYPE_ALL mode the tip is ignored and only the search label is shown. Otherwise both
		// the label and the tip fill the fragment_more_video format string.
		if(mSearchType == TYPE_ALL){
			mTipText.setText(getResources().getString(R.string.search_btn_txt));
		}else{
			mTipText.setText(getResources().getString(R.string.fragment_more_video,
					getResources().getString(R.string.search_btn_txt),
					tip));
		}
	}

	@Override
	public LayoutParams generateDefaultLayoutParams() {
		// Children added without params fill the width and get a height from the spacedp_50
		// attribute.
		return new LayoutParams(LayoutParams.MATCH_PARENT,
				AppUtils.getCurrentDimensionPixelSize(new int[] { R.attr.spacedp_50 }, 100));
	}

	public OnSearchViewClickListener getOnSearchViewClickListener() {
		return clickListener;
	}

	public void setOnSearchViewClickListener(OnSearchViewClickListener l) {
		this.clickListener = l;
	}

	public interface OnSearchViewClickListener {
		void onSearchClick();

		void onAllClick();
	}

}
