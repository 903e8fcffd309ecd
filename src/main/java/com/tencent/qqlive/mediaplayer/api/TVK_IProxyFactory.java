/*
 * Declares the factory the app gets all SDK objects from: a player bound to a given video view,
 * the shared DLNA manager and the download and component managers. Video views come in plain and
 * _Scroll kinds, each with overloads matching Android view constructors.
 */
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.httpproxy.api.IComponentManager;
import com.tencent.httpproxy.api.IDownloadManager;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * What the SDK hands out: players, video views, the DLNA manager and the download managers.
 */
public interface TVK_IProxyFactory {
    /**
     * The player starts bound to this view; updatePlayerVideoView on the player swaps it later.
     */
    TVK_IMediaPlayer createMediaPlayer(Context context, IVideoViewBase videoView);

    TVK_IDlnaMgr getDlnaInstance();

    IVideoViewBase creatVideoView(Context context);

    /**
     * The two flags choose whether SurfaceView and GLSurfaceView rendering may be used for this
     * view.
     */
    IVideoViewBase creatVideoView(Context context, boolean enableSurfaceView, boolean enableGLSurfaceView);

    IVideoViewBase creatVideoView(Context context, AttributeSet attrs);

    IVideoViewBase creatVideoView(Context context, AttributeSet attrs, int defStyleAttr);

    IVideoViewBase creatVideoView_Scroll(Context context);

    IVideoViewBase creatVideoView_Scroll(Context context, AttributeSet attrs);

    IVideoViewBase creatVideoView_Scroll(Context context, AttributeSet attrs, int defStyleAttr);

    IDownloadManager getDownloadManager();

    IComponentManager getDwComponentManager();
}
