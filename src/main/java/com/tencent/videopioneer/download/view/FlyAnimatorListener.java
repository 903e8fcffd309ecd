/*
 * Makes the flying icon visible when the animation starts and, on end or cancel, hides it and
 * removes it from the animator's container.
 */
package com.tencent.videopioneer.download.view;

import android.animation.Animator;
import android.view.View;

class FlyAnimatorListener implements Animator.AnimatorListener {

	final CartFlyAnimator owner;
	final View targetView;
	
	FlyAnimatorListener( CartFlyAnimator owner, View targetView) {
		this.owner = owner;
		this.targetView = targetView;
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
		targetView.setVisibility(View.GONE);
		// container is read when the callback fires, so a later flyToTarget call with another
		// layout changes which container this removes from.
		owner.container.removeView(targetView);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		targetView.setVisibility(View.GONE);
		owner.container.removeView(targetView);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
					
	}

	@Override
	public void onAnimationStart(Animator animation) {
		targetView.setVisibility(View.VISIBLE);
	}
}
