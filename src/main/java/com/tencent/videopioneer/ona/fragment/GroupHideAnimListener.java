package com.tencent.videopioneer.ona.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * When the detail container has slid out, it is hidden and the detail closes as after the fade
 * (closeDetail, then the page reset for the next opening).
 */
class GroupHideAnimListener implements Animation.AnimationListener {
    GroupHideAnimListener(HomeAnimaFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }
    final HomeAnimaFragment fragment;
    final ViewGroup container;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        container.clearAnimation();
        container.setVisibility(View.GONE);
        fragment.animationState = HomeAnimaFragment.EuclidState.Closed;
        fragment.closeDetail();
    }
}
