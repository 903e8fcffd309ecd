/*
 * Default refresh click for SelectTagContainerView: it asks the provider for a new tag list and,
 * if the list is non-null, replaces every tag in tagGroupView with it. With no provider or a null
 * list nothing changes.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.view.View;

import java.util.ArrayList;

class RefreshButtonClickListener implements View.OnClickListener {
	final SelectTagContainerView container;

	RefreshButtonClickListener(SelectTagContainerView container) {
		this.container = container;
	}

	@Override
	public void onClick(View view) {
		if(container.provider != null){
			ArrayList items = container.provider.onRefresh();
			
			if(items != null){
				container.tagGroupView.clearTags();
				container.tagGroupView.addTags(items);
			}
		}
		return;
	}
}
