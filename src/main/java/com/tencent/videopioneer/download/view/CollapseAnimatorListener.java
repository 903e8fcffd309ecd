/*
 * Handles the slide that moves a download row back. At the start it restores the row's full width.
 * When the slide ends or is cancelled, it marks the row collapsed and notifies the row's callback.
 */
package com.tencent.videopioneer.download.view;

import android.animation.Animator;

class CollapseAnimatorListener implements Animator.AnimatorListener{
	
	final DownloadListItemView owner;
	CollapseAnimatorListener(DownloadListItemView item) {
		owner = item;
	}
	
	public void onAnimationStart(Animator animation) {
		owner.setParentWidthFull();
	}

	public void onAnimationEnd(Animator animation) {
		owner.expanded = false;
		if (owner.callback != null) {
			owner.callback.onAnimationsFinished();
		}
		
	}

	/**
	 * On Android a cancel is followed by an end call, so one cancelled slide can notify the
	 * callback twice. The adapter's animating flag absorbs the repeat.
	 */
	public void onAnimationCancel(Animator animation) {
		owner.expanded = false;
		if (owner.callback != null) {
			owner.callback.onAnimationsFinished();
		}
	}	
	
	public void onAnimationRepeat(Animator animation) {
	}
}
