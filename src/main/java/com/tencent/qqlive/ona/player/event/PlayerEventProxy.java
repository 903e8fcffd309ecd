package com.tencent.qqlive.ona.player.event;

/**
 * Where a view or controller sends the player's events, to be handed to the others; true means a
 * listener handled the event.
 */
public interface PlayerEventProxy {
    boolean publishEvent(PlayerEvent event);

    boolean dispatch(PlayerEvent event);

    boolean dispatchEvent(PlayerEvent event);

    boolean send(PlayerEvent event);

    boolean sendEvent(PlayerEvent event);
}
