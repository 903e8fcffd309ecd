/*
 * Shows the shadow when the open animation starts and, for page type 1, hides the detail page. At
 * the end it marks the state Opened and resets the shadow to full opacity.
 */
package com.tencent.videopioneer.ona.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class HomeOpenAnimListener implements Animator.AnimatorListener {
    HomeOpenAnimListener(HomeAnimaFragment fragment) {
        this.fragment = fragment;
    }
    final HomeAnimaFragment fragment;
    @Override
    public void onAnimationStart(Animator animation) {

        fragment.shadowView.setVisibility(View.VISIBLE);
        if (fragment.pageType == 1) {
            // INVISIBLE hides the page but keeps its layout space, unlike GONE.
            fragment.detailPageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.animationState = HomeAnimaFragment.EuclidState.Opened;
        fragment.shadowView.setAlpha(1f);
        fragment.shadowView.clearAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
