/*
 * Handles the slide that opens a download row for editing. It narrows the row content when the
 * slide starts, and marks the row expanded when the slide ends or is cancelled.
 */
package com.tencent.videopioneer.download.view;

import android.animation.Animator;

class ExpandAnimatorListener implements Animator.AnimatorListener{
	
	final DownloadListItemView owner;
	ExpandAnimatorListener(DownloadListItemView item) {
		owner = item;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		owner.setParentWidthReduced();
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.expanded = true;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		owner.expanded = true;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

}
