/*
 * Returns true for every touch, so the view marks all its touch events as handled.
 */
package com.tencent.ads.view;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener
{
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // 消费所有触摸事件
        return true;
    }
}
