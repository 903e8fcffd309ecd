package com.tencent.videopioneer.views.headerpage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;

/**
 * The pager adapter of a header page: it keeps the tab fragments it made, by position, and the
 * page that hears how their lists scroll.
 */
public abstract class CustomPagerAdapter extends FragmentPagerAdapter {

	protected final Context mContext;
	protected final View mHeader;
	public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	public SparseArray<ScrollTabHolderFragment> mScrollTabHolders = new SparseArray<ScrollTabHolderFragment>();
	public ScrollTabHolder mListener;

	public CustomPagerAdapter(Context context, FragmentManager fm, View head) {
		super(fm);
		mContext = context;
		mHeader = head;
	}

	public void setTabHolderScrollingContent(ScrollTabHolder listener) {
		mListener = listener;
	}

	/** The tab fragment at this position, as made by getItem. */
	public Fragment getFragment(int position) {
		return mScrollTabHolders.get(position);
	}

	/** The id FragmentPagerAdapter tags its fragments with: the position. */
	public long getItemId(int position) {
		return position;
	}
}
