/*
 * Attached to each child while the row slides. When a child's animation ends, the child is shifted
 * by offset, or removed if its new left edge falls left of the parent's left. Only the listener
 * for index total - 1 does the rest: it adds a view for personList's first entry, trims an
 * overflowing row, re-enables clicks and schedules RelayoutRunnable.
 */
package com.tencent.videopioneer.ona.videodetail.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;

class RemoveViewListener implements Animation.AnimationListener {
    final int offset;
    final ViewGroup parent;
    final View child;
    final boolean hide;
    final int index;
    final int total;
    final SecondClassHorizontalImgView owner;
    
    RemoveViewListener(SecondClassHorizontalImgView owner, ViewGroup parent, boolean hide, View child, int offset, int index, int total){
        this.owner = owner;
        this.parent = parent;
        this.hide = hide;
        this.child = child;
        this.offset = offset;
        this.index = index;
        this.total = total;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
      
        if (null == parent) {
            return;
        }

        if (hide) {
            child.setVisibility(View.INVISIBLE);
        }           
        // Clearing the animation first makes the final position come from layout, not from the
        // animation's transform.
        child.clearAnimation();

        int left = child.getLeft() + offset;
        int top = child.getTop();

        if (left < parent.getLeft() && null != parent) {
            parent.removeView(child);
        } else {
            child.layout(left, top, left + Math.abs(offset), top + child.getHeight());
        }

        if (index == total - 1) {
            owner.addPersonView(parent, (PersonalInfo) owner.personList.get(0), true);

            // Trimming happens only when total has reached maxShowCount and the parent holds
            // exactly one child more than total.
            if (total < SecondClassHorizontalImgView.maxShowCount || total != (parent.getChildCount() - 1) || null == parent) {
                //do nothing
            } else {
                parent.removeViewAt(total);
            }

            //enable click event
            owner.triggerView.setClickable(true);

            parent.postDelayed(new RelayoutRunnable(this), 400);               
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
