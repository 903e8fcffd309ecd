/*
 * Posted by SimplePlayer.updateViews to run 500 ms after a view move when a delayed play was
 * requested; it dispatches PLAY_CLICK, and does nothing if the host has no dispatcher.
 */
package com.tencent.qqlive.ona.player;

import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;

class DelayedPlayRunnable implements Runnable {
    final SimplePlayer host;

    DelayedPlayRunnable(SimplePlayer host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.eventDispatcher != null) {
            host.eventDispatcher.dispatch(PlayerEvent.create(Event.UIEvent.PLAY_CLICK));
        }
    }
}
