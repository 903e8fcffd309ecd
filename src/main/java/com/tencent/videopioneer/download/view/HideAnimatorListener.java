/*
 * Sets the faded-out view to GONE when its fade ends, so the check box takes no space once it has
 * vanished.
 */
package com.tencent.videopioneer.download.view;

import android.animation.Animator;
import android.view.View;

class HideAnimatorListener implements Animator.AnimatorListener{
	
	final DownloadListItemView owner;
	final View view;
	HideAnimatorListener(DownloadListItemView item, View vw) {
		owner = item;
		view = vw;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
