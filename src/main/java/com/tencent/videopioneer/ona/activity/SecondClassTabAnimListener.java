package com.tencent.videopioneer.ona.activity;

import com.nineoldandroids.animation.Animator;

class SecondClassTabAnimListener implements Animator.AnimatorListener {
    final SecondClassActivity activity;

    SecondClassTabAnimListener(SecondClassActivity secondClassActivity) {
        this.activity = secondClassActivity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.topBar.setVisibility(8);
        this.activity.backButton.setVisibility(0);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
