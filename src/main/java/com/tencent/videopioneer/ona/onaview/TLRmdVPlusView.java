/*
 * Fills an interest-item card from the TagDiscover struct held in mJceStruct. It shows up to three
 * rows, each a CommonAttendItemView tagged with module "vplusRecommend", under a header whose
 * title comes from the struct and whose link reads "更多". The header listener reports a click and
 * opens the "vplusList" action, and mtaReport logs a display event for each tag in the list.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscover;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.TraceInfo;
import com.tencent.videopioneer.views.CommonAttendItemView;

/**
 * 时间轴超级v-看名花按钮组件
 *
 */
public class TLRmdVPlusView extends InterestItem{

	public TLRmdVPlusView(Context context) {
		super(context);
	}

	public TLRmdVPlusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected boolean hideAllButton() {
		return false;
	}

	@Override
	protected String defaultHeadViewTitle() {
		return TLRMDVPLUSVIEW;
	}

	@Override
	protected boolean hideAllButtonRightArrow() {
		return false;
	}

	@Override
	protected String backgroundHeadViewTitle() {
		// Setting the link text here is a side effect of computing the title; the title is
		// returned only when non-empty, otherwise null.
		mAllTV.setText("更多");
		if(!TextUtils.isEmpty(((TagDiscover) mJceStruct).title)){
		    return ((TagDiscover) mJceStruct).title;
		}
		return null;
	}

	@Override
	protected int getItemViewNum() {
		// Caps the row count at three, so five tags give 3, two tags give 2 and a null list gives
		// 0.
		return ((TagDiscover) mJceStruct).tagList != null ?
				 (((TagDiscover) mJceStruct).tagList.size() < 3 ? ((TagDiscover) mJceStruct).tagList.size() : 3) : 0;
	}

	@Override
	protected View createItemView(int position) {
		CommonAttendItemView CommonAttendItemView = null;
		// Returns null for a null list or an out-of-range position rather than throwing.
		if (((TagDiscover) mJceStruct).tagList != null && position < ((TagDiscover) mJceStruct).tagList.size()) {
		    CommonAttendItemView = (CommonAttendItemView)AttendViewFactory.createView(8, mContext, -1, "vplusRecommend");
			CommonAttendItemView.setFromModule("vplusRecommend");
			CommonAttendItemView.setData(((TagDiscover) mJceStruct).tagList.get(position));
		}
		return CommonAttendItemView;
	}

	@Override
	protected View.OnClickListener headOnClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the click before jumping, so the event is logged even if the jump leaves
				// the screen.
				ReportUtils.reportClick("vplusRecommend", "allBtn");
				JumpUrlUtils.startAction("vplusList", mContext);
			}
		};
	}
	
	@Override
	public void mtaReport() {
		// Walks the whole tag list, not only the three rows that getItemViewNum allows, so hidden
		// tags are reported too.
		int size = ((TagDiscover) mJceStruct).tagList != null ? ((TagDiscover) mJceStruct).tagList.size() : 0;
		for (int i = 0; i < size; i++) {
			final TagDiscoverItem item = ((TagDiscover) mJceStruct).tagList.get(i);
			TraceInfo stats = new TraceInfo();
			// Each item's recAlgInfo JSON is parsed into a fresh TraceInfo and sent with that
			// tag's id.
			stats.parseJson(item.recAlgInfo);
			ReportUtils.reportDisplayWithStats("vplusRecommend", stats, item.strTagId);
		}
	}
}
