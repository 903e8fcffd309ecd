package com.tencent.videopioneer.ona.view.guest;

/**
 * Listener of the "my interests" tag grid; the grid hands it the page it belongs to.
 */
class TagGroupListener implements FollowTagView.TagListener {
	final MineInterestTagsFragment fragment;

	TagGroupListener(MineInterestTagsFragment fragment) {
		this.fragment = fragment;
	}
}
