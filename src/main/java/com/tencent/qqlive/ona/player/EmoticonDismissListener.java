/*
 * Dismiss callback for the emoticon panel that SimplePlayer opens on a bullet comment click; it
 * reapplies fullscreen window flags on the singleton player's activity and clears the player's
 * panel reference.
 */
package com.tencent.qqlive.ona.player;

import com.tencent.videopioneer.emoticon.PopupListeners;

class EmoticonDismissListener implements
        PopupListeners.OnDismissListener {
    final SimplePlayer.PlayerEventHandler eventHandler;

    EmoticonDismissListener(SimplePlayer.PlayerEventHandler playerEventHandler) {
        eventHandler = playerEventHandler;
    }

    @Override
    public void onDismiss() {
        SimplePlayer playerRef = SimplePlayer.getInstance();
        playerRef.setFullScreenFlags(playerRef.activity);
        playerRef.emoticonPanel = null;
    }

}
