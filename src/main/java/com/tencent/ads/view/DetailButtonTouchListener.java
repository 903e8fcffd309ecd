/*
 * Gives the detail button pressed feedback. On touch down it recolors the button's shape
 * background and text, and on touch up it restores them.
 */
package com.tencent.ads.view;

import android.graphics.drawable.ShapeDrawable;
import android.view.MotionEvent;
import android.view.View;

class DetailButtonTouchListener implements View.OnTouchListener
{

    private final AdView adView;
    private final ShapeDrawable sd;

    DetailButtonTouchListener(AdView adView, ShapeDrawable shapedrawable)
    {
        this.adView = adView;
        sd = shapedrawable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // On press the shape fill gets a darker color and the text turns semi-transparent
                // white. Calling invalidate makes the button redraw with the changed paint.
                sd.getPaint().setColor(0xcce56300);
                adView.detailButton.invalidate();
                adView.detailButton.setTextColor(0x80ffffff);
                break;

            case MotionEvent.ACTION_UP:
                sd.getPaint().setColor(0xccff7000);
                adView.detailButton.invalidate();
                adView.detailButton.setTextColor(0xffffffff);
                break;
        }

        // Returning false leaves the event unconsumed, so the button's own click handling still
        // runs after this feedback.
        return false;
    }
}
