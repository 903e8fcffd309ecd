package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The texture view the scrolling video view renders into; captures read its bitmap.
 */
public class QQLiveTextureView extends TextureView {

    public QQLiveTextureView(Context context) {
        super(context);
    }

    public QQLiveTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
