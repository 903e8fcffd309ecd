/*
 * Lists recommended interests, one RmdInterestItemView per entry in the InterestList held in
 * mJceStruct, through the InterestItem base-class hooks. getItemViewNum hides the inherited head
 * view and returns the list size. createItemView builds and fills a card for each position below
 * that size.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.videopioneer.ona.protocol.vidpioneer.InterestList;

public class RmdInterestView extends InterestItem {

	public RmdInterestView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RmdInterestView(Context context) {
		super(context);
	}

	@Override
	protected boolean hideAllButton() {
		return false;
	}

	@Override
	protected boolean hideAllButtonRightArrow() {
		return false;
	}

	@Override
	protected String defaultHeadViewTitle() {
		return RMDINTERESTVIEW;
	}

	@Override
	protected String backgroundHeadViewTitle() {
		return RMDINTERESTVIEW;
	}

	@Override
	protected OnClickListener headOnClickListener() {
		// No head click handler is supplied, which matches the head view being hidden in
		// getItemViewNum.
		return null;
	}

	@Override
	protected int getItemViewNum() {
		mHeadView.setVisibility(View.GONE);
		return ((InterestList)mJceStruct).getList().size();
	}

	@Override
	protected View createItemView(int position) {

		View view = null;
		// A position past the list's end yields a null view instead of throwing.
		if (position < ((InterestList)mJceStruct).getList().size()) {
			RmdInterestItemView itemView = new RmdInterestItemView(mContext);
			itemView.setData((com.tencent.videopioneer.ona.protocol.vidpioneer.InterestItem)((InterestList)mJceStruct).getList().get(position), mActionListener);;
			view = itemView;
		}
		
		return view;
	}
	
}
