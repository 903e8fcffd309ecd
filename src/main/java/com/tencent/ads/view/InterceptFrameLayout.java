/*
 * A frame layout that claims every touch event in onInterceptTouchEvent. Its children receive no
 * touches, and the events go to the layout's own touch handling.
 */
package com.tencent.ads.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

class InterceptFrameLayout extends FrameLayout
{

    public InterceptFrameLayout(Context context)
    {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // 拦截所有事件，不再分发给子View
        return true;
    }
}
