package com.tencent.videopioneer.ona.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * After the fade-out, header and tabs are hidden and the back button of the shown detail takes
 * their place.
 */
class HomeAnimEndToggleListener extends AnimatorListenerAdapter {
    final HomeActivity activity;
    final int action;

    HomeAnimEndToggleListener(HomeActivity homeActivity, int action) {
        this.activity = homeActivity;
        this.action = action;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.headerView.setVisibility(View.GONE);
        this.activity.radioView.setVisibility(View.GONE);
        this.activity.updateBackButton();
    }
}
