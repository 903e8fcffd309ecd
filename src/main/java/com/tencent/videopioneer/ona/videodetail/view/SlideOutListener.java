package com.tencent.videopioneer.ona.videodetail.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Runs per child when its slide ends. Index 0 is hidden with GONE instead of moved. The last index
 * schedules removal of child 0 and re-enabling of clicks.
 */
class SlideOutListener implements Animation.AnimationListener {
    final int width;
    final int count;
    final ViewGroup parent;
    final int dx;
    final View child;
    final int index;
    final SecondClassHorizontalImgView owner;
    
    SlideOutListener(SecondClassHorizontalImgView owner, View child, int offset, int index, int width, int count, ViewGroup parent){
        this.owner = owner;
        this.child = child;
        this.dx = offset;
        this.index = index;
        this.width = width;
        this.count = count;
        this.parent = parent;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
      child.clearAnimation();

      int left = child.getLeft() + dx;
      int top = child.getTop();
      // 0 is the initial position
      if (index == 0) {
          // when the first finished its animation, no need to reserve a space
          // for it
          child.setVisibility(View.GONE);
      } else {
          // Math.abs keeps the right edge past the left edge even when width is negative.
          child.layout(left, top, left + Math.abs(width), top + child.getHeight());
      }

      // when last finished its animation
      if (index == count - 1) {

          // remove the first child and relayout the rest after a delay
          parent.postDelayed(new RemoveFirstRunnable(this),300);

          // last animation should enable click
          parent.postDelayed(new EnableClickRunnable(this), 800);
       }
        // Called for every child, not only the last.
        owner.onItemSlideEnd(parent);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
