package com.tencent.videopioneer.ona.view.guest;

/**
 * Loads the next page of the user's tags when the list is scrolled to its bottom.
 */
class ScrollViewListener implements ExtendScrollView.OnScrollChangedListener {
	final MineInterestTagsFragment fragment;

	ScrollViewListener(MineInterestTagsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollChanged(ExtendScrollView scrollView, int x, int y, int oldx, int oldy) {
		if (scrollView.getChildAt(0) != null && y + scrollView.getHeight() >= scrollView.getChildAt(0).getMeasuredHeight()
				&& fragment.hasMore && fragment.state == MineInterestTagsFragment.STATE.IDLE) {
			fragment.requestTags(false);
		}
	}
}
