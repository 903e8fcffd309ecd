/*
 * Extends ScrollView so that each change in scroll position is forwarded to a single optional
 * listener, together with this view and the new and old x and y offsets.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ExtendScrollView extends ScrollView {
    /**
     * Holds at most one listener; a later setScrollViewListener call replaces it, and null turns
     * forwarding off.
     */
    private OnScrollChangedListener scrollViewListener = null;
    public interface OnScrollChangedListener {
        public void onScrollChanged(ExtendScrollView scrollView, int x, int y, int oldx, int oldy);
    }


    public ExtendScrollView(Context context) {
        super(context);
    }

    public ExtendScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }


    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The super call runs first, so the listener sees the scroll change after the base class
        // has handled it.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
