/*
 * Shows a cover view over the player while the video is not yet prepared, and turns its back and
 * share clicks into published events. The view is inflated lazily from a ViewStub the first time
 * it is needed. onEvent stores the player info from INIT_PLAYER_INFO and hides the view on
 * LOAD_VIDEO. On LOAD_COVER it shows the cover, or hides it when there is no cover info or the
 * video is already prepared. Clicks reach other listeners only after setEventProxy has been
 * called.
 */
package com.tencent.qqlive.ona.player.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.tencent.qqlive.ona.base.ActivityListManager;
import com.tencent.qqlive.ona.player.CoverInfo;
import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.UIType;
import com.tencent.qqlive.ona.player.VideoInfo;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.IEventProxy;
import com.tencent.qqlive.ona.player.event.IEventPublisher;
import com.tencent.qqlive.ona.player.view.SimpleCoverPlayerView;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.QQLiveApplication;

/**
 * 展示cover控制器
 *
 */
public class SimpleCoverController implements IEventPublisher, SimpleCoverPlayerView.ICoverListener {

    private final Context context;

    /**
     * Stub looked up by R.id.simple_cover in the player view; initView replaces it with the real
     * view.
     */
    private final ViewStub viewStub;

    private SimpleCoverPlayerView coverPlayerView;

    private IEventProxy eventProxy;

    private  CoverInfo coverInfo;

    private  PlayerInfo playerInfo;

    private VideoInfo videoInfo;

    SimpleCoverController(Activity activity, View playerView, UIType uiType) {
        this.context = activity;
        viewStub = (ViewStub) playerView.findViewById(R.id.simple_cover);
    }

    /**
     * 只需要初始化一次，用于控制返回键事件 分享
     */
    private void initView() {
        // A ViewStub can be inflated only once, so the null check keeps repeated LOAD_COVER or
        // TRY_PLAY_FINISH events from inflating it again.
        if (coverPlayerView == null) {
            coverPlayerView = (SimpleCoverPlayerView)viewStub.inflate();
            // Share starts disabled; LOAD_COVER turns it on only when the cover carries share
            // info.
            coverPlayerView.setShareEnable(false);
            coverPlayerView.setShareImageResource(R.drawable.player_more_bt);
            coverPlayerView.setListerner(this);
        }
    }

    /**
     * 获取context
     */
    private Context getContext() {
        // context is final and set from the constructor's activity, so the top-activity and
        // application-context fallbacks apply only when a null activity was passed in.
        return context != null ? context
                : ActivityListManager.getTopActivity() == null ? QQLiveApplication.getAppContext() :
                ActivityListManager.getTopActivity();
    }

    @Override
    public boolean onEvent(Event event) {

        switch (event.getId()) {

            case Event.PlayerEvent.INIT_PLAYER_INFO:
                playerInfo = (PlayerInfo)event.getMessage();
                break;

                /* 视频项设置，隐藏cover信息 */
            case Event.PageEvent.LOAD_VIDEO:
                videoInfo = (VideoInfo)event.getMessage();
                if (coverPlayerView != null) {
                    coverPlayerView.setVisibility(View.GONE);
                }
                break;

                /* Cover信息项设置，显示cover信息 */
            case Event.PageEvent.LOAD_COVER:
                coverInfo = (CoverInfo)event.getMessage();
                // Relies on INIT_PLAYER_INFO having been handled before LOAD_COVER, because
                // playerInfo is dereferenced without a null check.
                if (coverInfo != null && !playerInfo.isVideoPrepared()) {
                    initView();
                    coverPlayerView.setCover(coverInfo);
                    coverPlayerView.setShareEnable(coverInfo.getShareInfo() != null);
                    coverPlayerView.setVisibility(View.VISIBLE);
                } else if (coverPlayerView != null){
                    coverPlayerView.setVisibility(View.GONE);
                }
                break;

            case Event.PluginEvent.TRY_PLAY_FINISH:
                 // Makes sure the view exists but leaves its visibility unchanged.
                 initView();
                 break;

            default:
                break;
        }

        // Returns false for every event, whichever case handled it.
        return false;
    }

    @Override
    public void setEventProxy(IEventProxy eventProxy) {
        this.eventProxy = eventProxy;
    }

    @Override
    public void onBackClick() {
        // Back clicks made before a proxy is set are dropped without an event.
        if (eventProxy != null) {
            eventProxy.publishEvent(Event.makeEvent(Event.UIEvent.BACK_CLICK));
        }

    }

    @Override
    public void onShareClick() {
        if (eventProxy != null) {
            eventProxy.publishEvent(Event.makeEvent(Event.PluginEvent.SHARE_CLICK));
        }
    }
}
