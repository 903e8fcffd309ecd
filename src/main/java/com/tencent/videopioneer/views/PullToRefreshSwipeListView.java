/*
 * Provides a pull-to-refresh list whose inner view is a swipe-menu list, so each row can be swiped
 * open to show a single delete item. Clicks on that item go to the listener passed to
 * setOnMenuItemClickListener. The inner list sends setEmptyView back to the wrapper and rethrows
 * layout failures with the context named in the message. The other public methods pass header,
 * footer, adapter and item-click calls to the inner list when it exists.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.views.pulltorefesh.EmptyViewMethodAccessor;

public class PullToRefreshSwipeListView extends
		PullToRefreshHandleViewBase<ListView> {

	public PullToRefreshSwipeListView(Context context, int mode) {
		super(context, mode);
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return ((InternalListView2) getRefreshableView()).getContextMenuInfo();
	}

	@Override
	protected final ListView createRefreshableView(Context context,
			AttributeSet attrs) {
		// The creator runs for each menu it builds. The delete item is 90dp wide and is converted
		// to pixels for the current screen, and it uses the application context.
		InternalListView2 lv = new InternalListView2(context, attrs);

		// create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						context.getApplicationContext());

				deleteItem.setWidth(dp2px(90));
				deleteItem.setIcon(R.drawable.chat_session_delete_nor);
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		lv.setMenuCreator(creator);
		// Gives the inner list a generated view id.
		lv.setId(AppUtils.generateViewId());
		return lv;
	}

	/**
	 * The cast relies on mRefreshableView being the InternalListView2 built in
	 * createRefreshableView.
	 */
	public void setOnMenuItemClickListener(
			SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener) {
		((InternalListView2) mRefreshableView)
				.setOnMenuItemClickListener(onMenuItemClickListener);
	}

	public PullToRefreshSwipeListView(Context context) {
		super(context);
	}

	public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	class InternalListView2 extends SwipeMenuListView implements
			EmptyViewMethodAccessor {

		public InternalListView2(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			super.setAdapter(adapter);
		}

		@Override
		public void setEmptyView(View emptyView) {
			// setEmptyView is redirected to the wrapper, while setEmptyViewInternal reaches the
			// real ListView method.
			PullToRefreshSwipeListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}

		@Override
		public ContextMenu.ContextMenuInfo getContextMenuInfo() {
			return super.getContextMenuInfo();
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			// A layout exception is rethrown as a RuntimeException whose message names the
			// context, with the original exception kept as its cause.
			try {
				super.onLayout(changed, l, t, r, b);
			} catch (Exception e) {
				String msg = String.format("Activity = " + getContext());
				throw new RuntimeException(msg, e);
			}
		}
	}

	 public void addHeaderView(View v) {
		 if(mRefreshableView != null){
			 mRefreshableView.addHeaderView(v);
		 }
	 }

	 public void removeHeaderView(View v) {
		 if(mRefreshableView != null){
			 mRefreshableView.removeHeaderView(v);
		 }
	 }

	 public void addFooterView(View v) {
		 if(mRefreshableView != null){
			 mRefreshableView.addFooterView(v);
		 }
	 }

	public void removeFooterView(View view) {
		if(mRefreshableView != null){
			mRefreshableView.removeFooterView(view);
		}
	}

	public void setAdapter(ListAdapter adapter) {
		if (mRefreshableView != null) {
			mRefreshableView.setAdapter(adapter);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if (mRefreshableView != null) {
			mRefreshableView.setOnItemClickListener(listener);
		}
	}

	/**
	 * 根据dp的格式转换成px格式
	 * @param dp dp值
	 * @return 返回对应的px值
	 */
	private int dp2px(int dp) {
		// The cast truncates the result toward zero: 90dp at density 1.5 gives 135px, and at
		// density 2.0 gives 180px.
		return (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
						getResources().getDisplayMetrics());
	}
}
