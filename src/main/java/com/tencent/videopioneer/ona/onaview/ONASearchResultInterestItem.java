/*
 * Shows one interest-category row: its name, a formatted interest count with a suffix string, and
 * a follow control whose background and text colour show whether it is already followed. SetData
 * binds a ClassificationLable and installs two click handlers that report to the callback given by
 * setItemListerner. The follow area calls onObject, and the rest of the row calls
 * onClassification. The IONAView theme, action-listener and setSplitMargin calls do nothing.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ClassificationLable;
import com.tencent.videopioneer.ona.utils.ReportCallbacks;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;

import java.util.ArrayList;

public class ONASearchResultInterestItem extends RelativeLayout implements IONAView {

	private Context mContext = null ;
	private View mView = null ;
	private TextView mTopTextView = null ;
	private TextView mNumberTextView = null ;
	private View mRightParentView = null ;
	private View mRightBgView = null ;
	private TextView mRightTextView = null ;
	
	/**
	 * May be null or set after binding. The click handlers read it at click time, so a later
	 * setItemListerner still takes effect.
	 */
	ReportCallbacks.ClassificationCallback mListerner = null ;

	public ONASearchResultInterestItem(Context context) {
		super(context, null);
		init(context , null );
	}

	public ONASearchResultInterestItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context ,attrs );
	}
	
	private void init(Context context , AttributeSet attrs ) {
		mContext = context ;
		View root = LayoutInflater.from(mContext).inflate(R.layout.search_result_interest_item_layout, this);
		// Inflating into this layout returns the layout itself, so mView is the whole row and its
		// click handler covers the full item.
		mView = root ;
		mTopTextView = (TextView) mView.findViewById(R.id.search_result_top_name);
		mNumberTextView = (TextView) mView.findViewById(R.id.search_result_top_people_number);
		mRightParentView = mView.findViewById(R.id.search_result_right_parent);
		mRightBgView = mView.findViewById(R.id.search_result_right_bg);
		mRightTextView = (TextView) mView.findViewById(R.id.search_result_top_right_text);
		setBackgroundResource(R.drawable.search_selector_bk);
	}
	
	public void setItemListerner(ReportCallbacks.ClassificationCallback listerner){
		mListerner = listerner ;
	}
	
	@Override
	public void setThemeStyle(UIStyle uIStyle) {

	}

	@Override
	public void setOnActionListener(ViewActionListener actionListener) {

	}
	
	public void setSplitMargin(int s1, int s2) {
		
	}

	@Override
	public void SetData(Object obj) {
		// Null or other types leave the previous text and handlers in place. There is no reference
		// check, so rebinding the same object refreshes it, for example after isInterested
		// changes.
		if (obj != null && (obj instanceof ClassificationLable)) {
			
			final ClassificationLable lable = (ClassificationLable) obj ;
			mTopTextView.setText(lable.name);
			String number = mContext.getResources().getString(R.string.search_people_interest);
			// The formatted count is followed directly by the search_people_interest string.
			mNumberTextView.setText(TextFormatUtils.formatCount(lable.interestCount)+number);
			mRightBgView.setBackgroundResource(lable.isInterested ? R.drawable.bt_search_follow_selected : R.drawable.bt_search_follow_nor);
			mRightTextView.setText("关注");
			// Followed rows use white text on the selected background; others use the unselected
			// title colour on the normal background.
			int color = lable.isInterested ? R.color.white : R.color.select_interest_tags_title_unselected ;
			mRightTextView.setTextColor(mContext.getResources().getColor(color));
			// The follow area handles its own clicks, so a tap there calls onObject and not the
			// row's onClassification.
			mRightParentView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				   if(mListerner != null){
					   mListerner.onObject(lable);
				   }
				}
			});
			
			mView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				   if(mListerner != null){
					   mListerner.onClassification(lable);
				   }
				}
			});
			
		} 
	}
	@Override
	public ArrayList getActionList() {
		return null ;
	}
}
