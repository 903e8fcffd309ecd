/*
 * When a cover animation starts, binds the given item and position to the fragment's cover using
 * the activity's video listener. When it ends, clears the animation from the container. Repeats
 * are ignored.
 */
package com.tencent.videopioneer.ona.fragment;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

class HomeItemAnimationListener implements Animation.AnimationListener {
    HomeItemAnimationListener(HomeAnimaFragment fragment, RmdVideoItem item, int position, ViewGroup container) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
        this.container = container;
    }
    final HomeAnimaFragment fragment;
    final RmdVideoItem item;
    final int position;
    final ViewGroup container;
    @Override
    public void onAnimationStart(Animation animation) {
        // Binding at start rather than at end lets the cover show the new item while it animates;
        // the activity must be a ParentActivity.
        fragment.setCoverDataWithListener(item, position, ((ParentActivity)fragment.getActivity()).getVideoListener());

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        container.clearAnimation();
    }

}
