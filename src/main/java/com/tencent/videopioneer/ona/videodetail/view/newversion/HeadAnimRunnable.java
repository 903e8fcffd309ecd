/*
 * Runs the grow-and-return animation on a comment's head image; headAnimation also serves
 * ReplyAnimRunnable for reply heads.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 头像动画: the head of a new comment grows a little and comes back, once.
 */
class HeadAnimRunnable implements Runnable {
    final CommentItemView commentView;

    HeadAnimRunnable(CommentItemView commentView) {
        this.commentView = commentView;
    }

    /**
     * Scales about the centre to 1.2 times over 300 ms, then plays once reversed, 600 ms in all.
     * Each call builds a new Animation.
     */
    static Animation headAnimation() {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    @Override
    public void run() {
        Animation animation = headAnimation();
        animation.setAnimationListener(new AnimationEndListener(this));
        commentView.userImage.startAnimation(animation);
    }
}
