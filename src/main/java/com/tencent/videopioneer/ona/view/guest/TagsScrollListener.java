package com.tencent.videopioneer.ona.view.guest;

/**
 * Loads the next page of hot tags when the explore page is scrolled to its bottom.
 */
class TagsScrollListener implements ExtendScrollView.OnScrollChangedListener {
	final InterestTagsExploreFragment fragment;

	TagsScrollListener(InterestTagsExploreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollChanged(ExtendScrollView scrollView, int x, int y, int oldx, int oldy) {
		if (scrollView.getChildAt(0) != null && y + scrollView.getHeight() >= scrollView.getChildAt(0).getMeasuredHeight()
				&& fragment.hasMore && fragment.state == InterestTagsExploreFragment.STATE.IDLE) {
			fragment.loadData(false);
		}
	}
}
