package com.tencent.videopioneer.ona.view.guest;

/**
 * Listener of the explore page's hot-tag grid; the grid hands it the page it belongs to.
 */
class TagSelectListener implements FollowTagView.TagListener {
	final InterestTagsExploreFragment fragment;

	TagSelectListener(InterestTagsExploreFragment fragment) {
		this.fragment = fragment;
	}
}
