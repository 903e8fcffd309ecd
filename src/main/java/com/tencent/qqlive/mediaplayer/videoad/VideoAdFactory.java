package com.tencent.qqlive.mediaplayer.videoad;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * Creates the player's ads. Until the SDK's start has set the ad module up (initAdSdk), no ad is
 * made: each create method returns null and the manager plays the video at once.
 */
public class VideoAdFactory {
    private static boolean sAdSdkReady = false;

    public static synchronized void initAdSdk() {
        sAdSdkReady = true;
    }

    public static synchronized IVideoPreAdBase CreatePreAd(Context context, IVideoViewBase view,
            Object adServiceHandler) {
        return sAdSdkReady ? new VideoPreAdImpl(context, view, adServiceHandler) : null;
    }

    public static synchronized IVideoMidAdBase CreateMidAd(Context context, IVideoViewBase view,
            Object adServiceHandler) {
        return sAdSdkReady ? new VideoMidAdImpl(context, view, adServiceHandler) : null;
    }

    public static synchronized IVideoPostrollAdBase CreatePostrollAd(Context context, IVideoViewBase view,
            Object adServiceHandler) {
        return sAdSdkReady ? new VideoPostrollAdImpl(context, view, adServiceHandler) : null;
    }

    public static synchronized IVideoPauseAdBase CreatePauseAd(Context context, ViewGroup view,
            Object adServiceHandler) {
        return sAdSdkReady ? new VideoPauseAdImpl(context, view, adServiceHandler) : null;
    }
}
