/*
 * Hands out the player's public objects from a single shared factory, reachable only through
 * getProxyFactoryInstance because the constructor is private. Players and video views are built
 * fresh on every call, with the caller's arguments passed straight through, and nothing is cached
 * beyond the factory itself. The DLNA manager is found by reflection at run time, so a missing
 * class yields null rather than a link error. The download and component managers come from
 * FactoryManager's static accessors.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.httpproxy.api.IComponentManager;
import com.tencent.httpproxy.api.IDownloadManager;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IDlnaMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager;
import com.tencent.qqlive.mediaplayer.renderview.TVK_PlayerVideoView;
import com.tencent.qqlive.mediaplayer.renderview.TVK_PlayerVideoView_Scroll;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.lang.reflect.Method;

/**
 * 播放器对外接口
 */
public class MediaPlayerFactory implements TVK_IProxyFactory {
    // tag 信息
    private static final String TAG = "MediaPlayerFactory";

    // 单例
    private static MediaPlayerFactory mInstance = null;

    // 禁止外部初始化
    private MediaPlayerFactory() {

    }

    /**
     * 获取代理类factory的实例对象
     */
    public static synchronized TVK_IProxyFactory getProxyFactoryInstance() {
        // The method is synchronized on the class, so two threads making the first call at the
        // same time still share one instance; creation waits until that first call.
        if (mInstance == null) {
            mInstance = new MediaPlayerFactory();
        }
        return mInstance;
    }

    /**
     * 创建播放器对象
     * @context 上下文
     */
    @Override
    public TVK_IMediaPlayer createMediaPlayer(Context context, IVideoViewBase videoView) {
        // Each call returns a new MediaPlayerManager bound to the given view, so two calls with
        // the same view give two independent players.
        return new MediaPlayerManager(context, videoView);
    }

    /**
     * 创建dlna播放器
     */
    @Override
    public TVK_IDlnaMgr getDlnaInstance() {
        TVK_IDlnaMgr instance = null;
        try {
            Class<?> myManager = Class.forName("com.tencent.qqlive.mediaplayer.dlna.DlnaManager");
            Method method = myManager.getMethod("getInstance");
            // getInstance is static, so invoke takes a null receiver; the result must implement
            // TVK_IDlnaMgr or the cast throws.
            instance = (TVK_IDlnaMgr) method.invoke(null);
        }catch(Throwable ex){
            // Catching Throwable covers a missing class, a missing method, a failed cast and
            // errors thrown inside getInstance; each of them ends in a null return, so callers
            // must check for null.
            ex.printStackTrace();
            LogUtil.printTag("", 0, 20, TAG, "TVK_DlnaFactory: " + ex.toString());
        }
        return instance;
    }

    /**
     * 创建skin view
     */
    @Override
    public IVideoViewBase creatVideoView(Context context) {
        return new TVK_PlayerVideoView(context);
    }

    @Override
    public IVideoViewBase creatVideoView(Context context,
            boolean enableSurfaceView, boolean enableGLSurfaceView) {
        // Both flags go to the view constructor unchanged.
        return new TVK_PlayerVideoView(context, enableSurfaceView,
                enableGLSurfaceView);
    }

    /**
     * 创建SkinView
     */
    @Override
    public IVideoViewBase creatVideoView(Context context, AttributeSet attrs) {
        return new TVK_PlayerVideoView(context, attrs);
    }

    /**
     * 创建SkinView
     */
    @Override
    public IVideoViewBase creatVideoView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        return new TVK_PlayerVideoView(context, attrs, defStyleAttr);
    }

    /**
     * 创建VideoViewScroll
     */
    @Override
    public IVideoViewBase creatVideoView_Scroll(Context context) {
        return new TVK_PlayerVideoView_Scroll(context);
    }

    /**
     * 创建VideoViewScroll
     */
    @Override
    public IVideoViewBase creatVideoView_Scroll(Context context,
            AttributeSet attrs) {
        return new TVK_PlayerVideoView_Scroll(context, attrs);
    }

    /**
     * 创建VideoViewScroll
     */
    @Override
    public IVideoViewBase creatVideoView_Scroll(Context context,
            AttributeSet attrs, int defStyleAttr) {
        return new TVK_PlayerVideoView_Scroll(context, attrs, defStyleAttr);
    }

    /**
     * 获取IDownloadManager接口
     */
    @Override
    public IDownloadManager getDownloadManager() {
        return FactoryManager.getDownloadManager();
    }

    /**
     * 获取组件管理接口
     */
    @Override
    public IComponentManager getDwComponentManager() {
        return FactoryManager.getComponentManager();
    }

}
