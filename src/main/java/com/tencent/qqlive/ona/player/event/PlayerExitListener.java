package com.tencent.qqlive.ona.player.event;

/**
 * A page view that follows the shared player's events while it shows the player.
 */
public interface PlayerExitListener extends PlayerEventListener {
}
