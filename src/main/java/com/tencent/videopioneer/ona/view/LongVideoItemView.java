/*
 * A feed card that, when FeedCardView asks for its card view, sets cardStyle to 2 and inflates the
 * long-video layout into itself.
 */
package com.tencent.videopioneer.ona.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.videopioneer.R;

public class LongVideoItemView extends FeedCardView {
    public LongVideoItemView(Context context) {
        super(context);
    }


    @Override
    protected View createCardView() {
        cardStyle = 2;
        return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_long_video, this);
    }


}
