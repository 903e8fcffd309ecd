/*
 * Supplies a GridView as the inner view of the pull-to-refresh container, which calls
 * createRefreshableView to build it from the same attributes.
 */
package com.tencent.videopioneer.ona.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.GridView;

import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.views.PullToRefreshAdapterViewBase;

/**
 * Pull-to-refresh around a GridView: pull the header down to refresh, the footer up to load more.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		// No context menu info is offered for long presses on the grid.
		return null;
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gv = new GridView(context, attrs);
		// Replaces any id the grid read from the attributes with a newly generated one.
		gv.setId(AppUtils.generateViewId());
		return gv;
	}

	@Override
	protected int getNumberInternalFooterViews() {
		// Zero, so the base counts no footer views of the grid's own.
		return 0;
	}
}
