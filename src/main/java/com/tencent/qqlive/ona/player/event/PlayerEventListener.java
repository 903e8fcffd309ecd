package com.tencent.qqlive.ona.player.event;

/**
 * Hears the player's events; true means the event was handled.
 */
public interface PlayerEventListener {
    boolean onEvent(PlayerEvent event);
}
