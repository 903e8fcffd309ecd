package com.tencent.qqlive.ona.player;

import com.tencent.qqlive.ona.player.event.EventDispatcher;

/**
 * Where the pages reach the one shared player: its event dispatcher, once the player is built, and
 * the vid that the feed put into it.
 */
public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();

    private String currentVid;

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    /** Null until the shared player has been built. */
    public EventDispatcher getEventDispatcher() {
        return SimplePlayer.getInstance().eventDispatcher;
    }

    public void setCurrentVid(String vid) {
        currentVid = vid;
    }
}
