package com.tencent.qqlive.ona.player.controller;

import android.app.Activity;

import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.VideoPlayerController;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;

/**
 * The player's requests to the page's activity: an orientation change asked for by the controls
 * (the event's data is the requested orientation) turns the activity.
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
        if (event.getType() == Event.UIEvent.REQUEST_ORIENTATION_CHANGE && activity != null
                && event.getData() instanceof Integer) {
            activity.setRequestedOrientation((Integer) event.getData());
        }
        return false;
    }
}
