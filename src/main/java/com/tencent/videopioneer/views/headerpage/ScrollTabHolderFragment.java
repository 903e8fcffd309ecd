package com.tencent.videopioneer.views.headerpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A tab of a header page: its list starts with a placeholder as high as the page header that lies
 * over it, and it tells the page (the ScrollTabHolder) how the list scrolls, with its tab position
 * and the placeholder.
 */
public abstract class ScrollTabHolderFragment extends Fragment {

	protected ScrollTabHolder mScrollTabHolder;
	protected int mPosition;
	protected View mHeader;
	protected View mCustomViewHolder;
	private View.OnLayoutChangeListener mHeaderLayoutListener;

	/** The list of this tab; the placeholder goes at its top. */
	protected abstract ListView getListView();

	/** A placeholder of the subclass's own, or null for a plain one as high as the header. */
	protected abstract View onHeaderCreated();

	public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
		mScrollTabHolder = scrollTabHolder;
	}

	public void setPosition(int position) {
		mPosition = position;
	}

	public void setHeader(View header) {
		mHeader = header;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ListView listView = getListView();
		if (listView == null) {
			return;
		}
		mCustomViewHolder = onHeaderCreated();
		if (mCustomViewHolder == null) {
			mCustomViewHolder = new View(getActivity());
			int height = 0;
			if (mHeader != null) {
				height = mHeader.getHeight() > 0 ? mHeader.getHeight() : mHeader.getMeasuredHeight();
			}
			mCustomViewHolder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					height));
			if (mHeader != null) {
				// the header is laid out after the tab's list is made: the placeholder follows its height
				final View placeholder = mCustomViewHolder;
				mHeaderLayoutListener = new View.OnLayoutChangeListener() {
					@Override
					public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
							int oldTop, int oldRight, int oldBottom) {
						if (placeholder.getLayoutParams().height != v.getHeight()) {
							placeholder.getLayoutParams().height = v.getHeight();
							placeholder.requestLayout();
						}
					}
				};
				mHeader.addOnLayoutChangeListener(mHeaderLayoutListener);
			}
		}
		listView.addHeaderView(mCustomViewHolder);
	}

	@Override
	public void onDestroyView() {
		if (mHeader != null && mHeaderLayoutListener != null) {
			mHeader.removeOnLayoutChangeListener(mHeaderLayoutListener);
		}
		mHeaderLayoutListener = null;
		super.onDestroyView();
	}
}
