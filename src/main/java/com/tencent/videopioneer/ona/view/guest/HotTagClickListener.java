/*
 * Click handler on a HotTagView's root that passes the view's tagId and tagItem to its
 * OnTagClickListener, if one is set.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.view.View;

class HotTagClickListener implements View.OnClickListener {
	final HotTagView tagView;

	HotTagClickListener(HotTagView tagView) {
		this.tagView = tagView;
	}

	@Override
	public void onClick(View view) {
		if(tagView.clickListener != null)
			tagView.clickListener.onTagClick(tagView.tagId, tagView.tagItem);
		
		return;
	}
	
}
