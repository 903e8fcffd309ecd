/*
 * Refresh click for RefreshableTagContainerView: it spins refreshIcon with the container's
 * rotation set, then calls provider.onRefresh if a provider is set, ignoring the returned list.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.view.View;

class RefreshAnimationClickListener implements View.OnClickListener {
	final RefreshableTagContainerView container;
	RefreshAnimationClickListener(RefreshableTagContainerView container) {
		this.container = container;
	}

	@Override
	public void onClick(View view) {
		container.refreshIcon.startAnimation(container.rotateAnimationSet);
		if(container.provider != null)
			container.provider.onRefresh();
		return;
	}
}
