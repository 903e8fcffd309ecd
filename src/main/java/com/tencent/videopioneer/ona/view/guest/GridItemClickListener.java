/*
 * Opens the second-class page for the tag at a fixed adapter position when its cell is tapped.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.view.View;

import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;

/**
 * A tapped first-class interest opens its second-class tags page, as a tag cell does.
 */
class GridItemClickListener implements View.OnClickListener {
	final InterestTagsExploreFragment.GridAdapter adapter;
	final int position;

	GridItemClickListener(InterestTagsExploreFragment.GridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The item is looked up only when tapped, by the position given at construction.
		TagDiscoverItem item = (TagDiscoverItem) adapter.getItem(position);
		// The strings are passed in this order: tag id, tag name, type.
		JumpUrlUtils.startAction("secondclassification", v.getContext(), new String[]{item.strTagId, item.strTagName, item.type});
	}
}
