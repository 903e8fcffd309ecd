package com.tencent.videopioneer.ona.view.guest;

import android.support.v4.view.ViewPager;

/**
 * Moves the explore page's indicator with the class pages: page 0 lights the first dot.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final InterestTagsExploreFragment fragment;

	PageChangeListener(InterestTagsExploreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.currentPage = position;
		fragment.updateIndicator(position + 1);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
