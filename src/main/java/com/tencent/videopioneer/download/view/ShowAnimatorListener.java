/*
 * Makes the view visible when the fade-in starts, so its rise in alpha can be seen. It does so
 * again when the fade ends, undoing a GONE left by an earlier fade-out.
 */
package com.tencent.videopioneer.download.view;

import android.animation.Animator;
import android.view.View;

class ShowAnimatorListener implements Animator.AnimatorListener{
	final DownloadListItemView owner;
	final View view;
	ShowAnimatorListener(DownloadListItemView item, View vw) {
		owner = item;
		view = vw;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
