/*
 * Shows the cover when the animation starts; at the end pins the cover to Y 0 and starts the
 * detail fade-in, so the fade follows this animation.
 */
package com.tencent.videopioneer.ona.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class HomeShowAnimListener implements Animator.AnimatorListener {
    HomeShowAnimListener(HomeAnimaFragment fragment) {
        this.fragment = fragment;
    }
    final HomeAnimaFragment fragment;
    @Override
    public void onAnimationStart(Animator animation) {
        fragment.coverView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Puts the cover at the top of its parent wherever the animation left it.
        fragment.coverView.setY(0);
        fragment.animateDetailFadeIn();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
