/*
 * Runs once the removal animations have ended: it lays the parent's children out again from left
 * to right and hides the owner's animation view. RemoveViewListener posts it 400 ms after the last
 * item finishes.
 */
package com.tencent.videopioneer.ona.videodetail.view;

import android.view.View;

import com.tencent.videopioneer.util.DensityUtil;

class RelayoutRunnable implements Runnable {

    final RemoveViewListener animation;
    
    RelayoutRunnable(RemoveViewListener animation){
        this.animation = animation;
    }
    
    @Override
    public void run() {

        // all animation is done, relayout here
        int childCount = animation.parent.getChildCount();
        int nextOrigin = 0;
        // Each child is as wide as the slide offset's magnitude, and slots advance by that width
        // plus 10dp; with offset -200 and 10dp = 30px, children start at x=0, 230, 460.
        int width = Math.abs(animation.offset);

        for (int i = 0; i < childCount; i++) {
            View child = animation.parent.getChildAt(i);
            if (null != child) {
                child.layout(nextOrigin, 0, nextOrigin + width, child.getHeight());
                nextOrigin += (width + DensityUtil.dip2px(animation.owner.context, 10.0F));
            }               
        }                
        animation.owner.animationView.setVisibility(View.GONE);
        animation.owner.animationView.clearAnimation();            
    }

}
