/*
 * Supplies an InternalListView as the refreshable view and forwards header, footer, adapter and
 * item-click calls to it. InternalListView sends setEmptyView to the outer view, keeps ListView's
 * own behavior behind setEmptyViewInternal, and makes getContextMenuInfo public so the outer view
 * can return the list's menu info.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.views.pulltorefesh.EmptyViewMethodAccessor;

/**
 * Pull-to-refresh around a plain ListView; list calls are passed on to it.
 */
public class PullToRefreshSimpleListView extends PullToRefreshHandleViewBase<ListView> {

	public PullToRefreshSimpleListView(Context context) {
		super(context);
	}

	public PullToRefreshSimpleListView(Context context, int mode) {
		super(context, mode);
	}

	public PullToRefreshSimpleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		// The cast holds because createRefreshableView always returns an InternalListView.
		return ((InternalListView) getRefreshableView()).getContextMenuInfo();
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		InternalListView lv = new InternalListView(context, attrs);
		// A generated id gives the list an id of its own, which Android uses to save and restore
		// its view state.
		lv.setId(AppUtils.generateViewId());
		return lv;
	}

	class InternalListView extends ListView implements EmptyViewMethodAccessor {

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			// Empty-view calls made on the list go to the outer view instead.
			PullToRefreshSimpleListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}

		@Override
		public ContextMenu.ContextMenuInfo getContextMenuInfo() {
			// Overridden only to widen access from protected to public.
			return super.getContextMenuInfo();
		}
	}

	public void addHeaderView(View v) {
		// These headers and footers are list rows, separate from the base's own loading layouts.
		mRefreshableView.addHeaderView(v);
	}

	public void removeHeaderView(View v) {
		mRefreshableView.removeHeaderView(v);
	}

	public void addFooterView(View v) {
		mRefreshableView.addFooterView(v);
	}

	public void removeFooterView(View v) {
		mRefreshableView.removeFooterView(v);
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}
}
