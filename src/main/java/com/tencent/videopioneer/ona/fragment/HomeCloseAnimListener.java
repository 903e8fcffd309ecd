/*
 * Drives the close animation of the home detail page. At start it hides the shadow, clears
 * pendingFlag and asks the activity to dispatch the float action for the page type. At end it
 * marks the state Closed, closes the detail and hides the detail page.
 */
package com.tencent.videopioneer.ona.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.tencent.videopioneer.ona.activity.ParentActivity;

class HomeCloseAnimListener implements Animator.AnimatorListener {
    HomeCloseAnimListener(HomeAnimaFragment fragment) {
        this.fragment = fragment;
    }
    final HomeAnimaFragment fragment;
    @Override
    public void onAnimationStart(Animator animation) {
        fragment.shadowView.setVisibility(View.GONE);
        fragment.pendingFlag = false;
        ((ParentActivity)fragment.getActivity()).dispatchFloatAction(fragment.pageType);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.animationState = HomeAnimaFragment.EuclidState.Closed;
        fragment.closeDetail();
        fragment.detailPageView.setVisibility(View.GONE);
        // Alpha is put back to 1 after hiding so the page is fully opaque the next time it is
        // shown.
        fragment.detailPageView.setAlpha(1f);
        fragment.detailPageView.clearAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
