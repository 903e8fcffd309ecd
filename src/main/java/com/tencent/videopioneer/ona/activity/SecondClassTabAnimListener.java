/*
 * Animation listener that, when its animation ends, hides the top bar of SecondClassActivity and
 * shows its back button. This is the opposite header state from the one the panel listener sets.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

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
        this.activity.topBar.setVisibility(View.GONE);
        this.activity.backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
