package com.tencent.videopioneer.ona.activity;

import android.view.View;

import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

/**
 * The page's listener for video cells: a cell that hands over its video opens it in the detail of
 * this page.
 */
class ParentActionListener implements ViewActionListener {
	final ParentActivity activity;

	ParentActionListener(ParentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewActionClick(Action action, View view, Object cookie) {
		if (cookie instanceof RmdVideoItem) {
			activity.showVideo((RmdVideoItem) cookie, 1);
		}
	}
}
