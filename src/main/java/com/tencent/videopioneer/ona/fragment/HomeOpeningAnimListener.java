/*
 * Handles the detail page's opening animation by making the page visible at start. At the end it
 * sets the state to Opened only if it is still Opening, and restores full alpha. It then shows the
 * shadow and cover and, 200 ms later, runs HomeOpenedRunnable on the fragment handler.
 */
package com.tencent.videopioneer.ona.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class HomeOpeningAnimListener implements Animator.AnimatorListener {
    HomeOpeningAnimListener(HomeAnimaFragment fragment) {
        this.fragment = fragment;
    }
    final HomeAnimaFragment fragment;
    @Override
    public void onAnimationStart(Animator animation) {
        fragment.detailPageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Moving only from Opening keeps a close that started meanwhile from being overwritten.
        if (fragment.animationState == HomeAnimaFragment.EuclidState.Opening) {
            fragment.animationState = HomeAnimaFragment.EuclidState.Opened;
        }
        fragment.detailPageView.setAlpha(1f);
        fragment.shadowView.setVisibility(View.VISIBLE);
        if(fragment.coverView.getVisibility() != View.VISIBLE) {
            fragment.coverView.setVisibility(View.VISIBLE);
        }
        // The runnable reaches the fragment through this listener's fragment field.
        fragment.handler.postDelayed(new HomeOpenedRunnable(this), 200);
        fragment.detailPageView.clearAnimation();

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
