/*
 * A feed card that inflates the album-video layout into itself and marks itself as card style 10.
 */
package com.tencent.videopioneer.ona.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.view.FeedCardView;

public class AlbumVideoView extends FeedCardView{

    public AlbumVideoView(Context context) {
        super(context);
    }

    @Override
    protected View createCardView() {
        // Style 10 is the case in DynamicViewFactory.createView that builds this view.
        cardStyle = 10;
        return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamci_album_video, this);
    }
    
}
