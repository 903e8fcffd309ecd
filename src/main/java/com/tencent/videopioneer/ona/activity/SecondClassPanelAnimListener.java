/*
 * Animation listener for SecondClassActivity that sets up the header once its animation ends;
 * start, cancel and repeat events are ignored.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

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
        // On fragment index 0 the top bar is hidden and on any other index it is shown. The back
        // button is hidden either way, which undoes what SecondClassTabAnimListener shows.
        if (this.activity.classFragment.getCurrentIndex() == 0) {
            this.activity.topBar.setVisibility(View.GONE);
        } else {
            this.activity.topBar.setVisibility(View.VISIBLE);
        }
        this.activity.backButton.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
