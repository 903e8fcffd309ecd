/*
 * Sets the fragment's pendingFlag once the animated value drops below 0.7; the value must be a
 * Float. The flag is only set here, never cleared.
 */
package com.tencent.videopioneer.ona.fragment;

import com.nineoldandroids.animation.ValueAnimator;

class HomeAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    HomeAnimUpdateListener(HomeAnimaFragment fragment) {
        this.fragment = fragment;
    }
    final HomeAnimaFragment fragment;
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if ((Float) animation.getAnimatedValue() < 0.7 && !fragment.pendingFlag) {
            fragment.pendingFlag = true;
        }
    }
}
