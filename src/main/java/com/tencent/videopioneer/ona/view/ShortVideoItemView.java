/*
 * A feed card that, when FeedCardView asks for its card view, sets cardStyle to 1 and inflates the
 * short-video layout into itself.
 */
package com.tencent.videopioneer.ona.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.videopioneer.R;

public class ShortVideoItemView extends FeedCardView {
    public ShortVideoItemView(Context context) {
        super(context);
    }

    @Override
    protected View createCardView() {
        cardStyle = 1;
        return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_short_video, this);
    }

}
