/*
 * Maps player and page events onto the state held in the shared PlayerInfo: each listed event sets
 * exactly one state, and every other event leaves the state as it is. onEvent returns false on
 * every path, so the dispatcher keeps handing each event to later receivers. It can still miss an
 * event if a receiver placed before it returns true.
 */
package com.tencent.qqlive.ona.player.event;

import android.content.Context;

import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.PlayerInfo.PlayerState;

/**
 * Keeps the state in PlayerInfo in step with the player's events: loading, prepared, completed,
 * failed. It never ends the delivery of an event.
 */
public class PlayerStateController implements PlayerEventListener {
    private final Context context;
    private final PlayerInfo playerInfo;

    public PlayerStateController(Context context, PlayerInfo playerInfo) {
        this.context = context;
        this.playerInfo = playerInfo;
    }

    @Override
    public boolean onEvent(PlayerEvent event) {
        switch (event.getType()) {
            case Event.PlayerEvent.LOADING_VIDEO:
                playerInfo.setState(PlayerState.LOADING_VIDEO);
                break;
            case Event.PlayerEvent.PRE_AD_PREPARING:
                playerInfo.setState(PlayerState.PRE_AD_PREPARING);
                break;
            case Event.PlayerEvent.PRE_AD_PREPARED:
                playerInfo.setState(PlayerState.PRE_AD_PREPARED);
                break;
            case Event.PlayerEvent.VIDEO_PREPARING:
                playerInfo.setState(PlayerState.VIDEO_PREPARING);
                break;
            case Event.PlayerEvent.VIDEO_PREPARED:
                playerInfo.setState(PlayerState.VIDEO_PREPARED);
                break;
            case Event.PlayerEvent.COMPLETION:
                playerInfo.setState(PlayerState.COMPLETION);
                break;
            case Event.PlayerEvent.ERROR:
                playerInfo.setState(PlayerState.ERROR);
                break;
            // A page STOP sets the state back to INIT, ready for the next load.
            case Event.PageEvent.STOP:
                playerInfo.setState(PlayerState.INIT);
                break;
            // Other events, UI clicks for instance, do not change the state.
            default:
                break;
        }
        // Returning false keeps the delivery going.
        return false;
    }
}
