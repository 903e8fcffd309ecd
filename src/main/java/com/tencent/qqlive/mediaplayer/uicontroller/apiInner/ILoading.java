package com.tencent.qqlive.mediaplayer.uicontroller.apiInner;

import android.view.ViewGroup;

/**
 * The loading animation shown over the video while it prepares or buffers.
 */
public interface ILoading {
    void start();

    void stop();

    void addViewTo(ViewGroup view);

    void removeViewFrom(ViewGroup view);

    void setViewVisibility(int visibility);
}
