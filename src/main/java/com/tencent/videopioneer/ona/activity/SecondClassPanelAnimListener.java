package com.tencent.videopioneer.ona.activity;

import com.nineoldandroids.animation.Animator;

class SecondClassPanelAnimListener implements Animator.AnimatorListener {
    final SecondClassActivity activity;

    SecondClassPanelAnimListener(SecondClassActivity secondClassActivity) {
        this.activity = secondClassActivity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.activity.classFragment.getCurrentIndex() == 0) {
            this.activity.topBar.setVisibility(8);
        } else {
            this.activity.topBar.setVisibility(0);
        }
        this.activity.backButton.setVisibility(8);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
