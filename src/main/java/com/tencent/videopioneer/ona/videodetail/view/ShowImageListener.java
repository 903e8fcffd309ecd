/*
 * Makes the owner's animation view visible as soon as its animation starts and ignores end and
 * repeat; RelayoutRunnable hides the view again after the removal sequence.
 */
package com.tencent.videopioneer.ona.videodetail.view;

import android.view.View;
import android.view.animation.Animation;

class ShowImageListener implements Animation.AnimationListener {
    final SecondClassHorizontalImgView view;
    
    ShowImageListener(SecondClassHorizontalImgView view){
        this.view = view;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {
        view.animationView.setVisibility(View.VISIBLE);
    }

}
