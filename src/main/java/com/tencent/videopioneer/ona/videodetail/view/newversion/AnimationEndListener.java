/*
 * Once the avatar animation ends, clears the animation from the avatar reached through the owning
 * HeadAnimRunnable; start and repeat events are ignored.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.animation.Animation;

/**
 * 头像动画结束监听
 */
class AnimationEndListener implements Animation.AnimationListener {

    private final HeadAnimRunnable	owner;

    AnimationEndListener(HeadAnimRunnable owner){
        this.owner = owner;
    }

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.commentView.userImage.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
