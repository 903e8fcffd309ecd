/*
 * Animator listener that acts only when the watched animation ends: it then fades the owner's
 * splashLayout alpha from 1 to 0 over 250 ms and hands that fade's events to a
 * ShareAnimatorListener.
 */
package com.tencent.videopioneer.ona.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

class AlphaFadeAnimatorListener implements Animator.AnimatorListener {
	final FeedCardView owner;

	AlphaFadeAnimatorListener(FeedCardView owner) {
		this.owner = owner;
	}

	/**
	 * Start, repeat and cancel callbacks are empty.
	 */
	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator finishedAnimation) {
		ObjectAnimator animation = ObjectAnimator.ofFloat(
				owner.splashLayout, "alpha", 1f, 0f);
		animation.setDuration(250);
		animation.addListener(new ShareAnimatorListener(this));
		animation.start();

	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

}
