package com.tencent.videopioneer.ona.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * After the fade-in, header and tabs stay shown and the back button hidden.
 */
class HomeAnimEndShowListener extends AnimatorListenerAdapter {
    final HomeActivity activity;

    HomeAnimEndShowListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.headerView.setVisibility(View.VISIBLE);
        this.activity.radioView.setVisibility(View.VISIBLE);
        this.activity.hideBackButton();
    }
}
