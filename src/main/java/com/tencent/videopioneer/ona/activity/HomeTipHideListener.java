/*
 * Animation listener that keeps the hint view it is built with. Only the end callback acts: it
 * sets the view to GONE, so the hint stops taking layout space once the fade has ended.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the interest hint once its fade has ended.
 */
class HomeTipHideListener implements Animation.AnimationListener {
    final HomeActivity activity;
    final View tips;

    HomeTipHideListener(HomeActivity homeActivity, View tips) {
        this.activity = homeActivity;
        this.tips = tips;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.tips.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
