package com.tencent.qqlive.ona.player.controller;

import android.app.Activity;

import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.VideoPlayerController;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;

/**
 * The player's requests to the page's activity. It leaves an orientation change asked for by the
 * controls (10009) to the page's own handlers, which open the landscape page or turn their page.
 */
public class PlayerUiController implements PlayerEventListener {
    private Activity activity;
    private final VideoPlayerController videoController;
    private final PlayerInfo playerInfo;

    public PlayerUiController(Activity activity, VideoPlayerController videoController, PlayerInfo playerInfo) {
        this.activity = activity;
        this.videoController = videoController;
        this.playerInfo = playerInfo;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEvent(PlayerEvent event) {
        return false;
    }
}
