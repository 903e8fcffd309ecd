/*
 * Custom item view showing one discovery tag. It inflates a tag cell layout once at construction,
 * then setData fills in the tag name and makes the cell background open a second-classification
 * page for that tag.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;

public class TLRmdTagDiscoverView extends AbstractAttendItemView {

	private RelativeLayout mRelativeLayout;

	public TLRmdTagDiscoverView(Context context) {
		super(context);
		this.init();
	}

	public TLRmdTagDiscoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	/**
	 *  设置标签的名字和点击事件
	 * @param item
	 */
	@Override
	public void setData(final TagDiscoverItem item) {
		if (item==null) {
			return;
		}
		// An empty tag name skips both the title and the click listener, so a view bound twice
		// keeps the earlier item's text and listener.
		if (!TextUtils.isEmpty(item.strTagName)){
			mTitle.setText(item.strTagName);
			mRelativeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag id, name and type are passed in that order as the action's
					// arguments.
					JumpUrlUtils.startAction("secondclassification", mContext, new String[]{item.strTagId, item.strTagName, item.type});
				}
			});
		}
	}

	/**
	 * 初始化
	 */
	private void init() {
		// The layout is inflated without a parent and then added as a child, so its root layout
		// parameters are not applied when it is inflated.
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.select_tl_tag_cell, null);

		mTitle = (TextView)contentView.findViewById(R.id.interest_tag_text);
		mRelativeLayout= (RelativeLayout) contentView.findViewById(R.id.interest_tag_background);
		addView(contentView);
	}

}
