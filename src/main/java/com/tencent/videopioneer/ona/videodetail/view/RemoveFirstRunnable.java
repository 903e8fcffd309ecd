/*
 * Removes the parent's first child and lays the rest out in a row, each listener.width wide with a
 * 10dp gap. SlideOutListener posts it 300 ms after the last slide ends.
 */
package com.tencent.videopioneer.ona.videodetail.view;

import android.view.View;

import com.tencent.videopioneer.util.DensityUtil;

class RemoveFirstRunnable implements Runnable {
    
    final SlideOutListener listener;
    
    RemoveFirstRunnable(SlideOutListener listener){
        this.listener = listener;
    }
    
    @Override
    public void run() {
        // Index 0 is the item that slid out, which its listener already set GONE.
        listener.parent.removeViewAt(0);

        // after remove item layout should be reset
        int childCount = listener.parent.getChildCount();

        int nextTop = 0;
        for (int i = 0; i < childCount; i++) {
            View child = listener.parent.getChildAt(i);
            if (null != child) {
                child.layout(nextTop, 0, nextTop + listener.width, child.getHeight());                    
                nextTop += (listener.width + DensityUtil.dip2px(listener.owner.context, 10.0F));
            }
        }
    }
}
