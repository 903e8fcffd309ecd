package com.tencent.qqlive.mediaplayer.videoad;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * Creates the player's ads. The ad implementations are looked up by name, as MediaPlayerFactory
 * looks up the DLNA manager, so the player plays without ads when the ad module is absent: then
 * each create method returns null and the manager plays the video at once.
 */
public class VideoAdFactory {
    private static final String TAG = "MediaPlayerMgr";
    private static boolean sAdSdkReady = false;

    public static synchronized void initAdSdk() {
        sAdSdkReady = true;
    }

    public static IVideoPreAdBase CreatePreAd(Context context, IVideoViewBase view, Object adServiceHandler) {
        return (IVideoPreAdBase) create("com.tencent.qqlive.mediaplayer.videoad.VideoPreAdImpl",
                IVideoViewBase.class, context, view, adServiceHandler);
    }

    public static IVideoMidAdBase CreateMidAd(Context context, IVideoViewBase view, Object adServiceHandler) {
        return (IVideoMidAdBase) create("com.tencent.qqlive.mediaplayer.videoad.VideoMidAdImpl",
                IVideoViewBase.class, context, view, adServiceHandler);
    }

    public static IVideoPostrollAdBase CreatePostrollAd(Context context, IVideoViewBase view, Object adServiceHandler) {
        return (IVideoPostrollAdBase) create("com.tencent.qqlive.mediaplayer.videoad.VideoPostrollAdImpl",
                IVideoViewBase.class, context, view, adServiceHandler);
    }

    public static IVideoPauseAdBase CreatePauseAd(Context context, ViewGroup view, Object adServiceHandler) {
        return (IVideoPauseAdBase) create("com.tencent.qqlive.mediaplayer.videoad.VideoPauseAdImpl",
                ViewGroup.class, context, view, adServiceHandler);
    }

    private static Object create(String className, Class<?> viewClass, Context context, Object view,
            Object adServiceHandler) {
        if (!sAdSdkReady) {
            return null;
        }
        try {
            return Class.forName(className).getConstructor(Context.class, viewClass, Object.class)
                    .newInstance(context, view, adServiceHandler);
        } catch (Throwable e) {
            LogUtil.printTag("VideoAdFactory.java", 0, 20, TAG, "create " + className + " failed: " + e);
            return null;
        }
    }
}
