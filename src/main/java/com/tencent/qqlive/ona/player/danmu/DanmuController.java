/*
 * Tracks whether bullet comments are on by watching the plugin open and close events that the
 * dispatcher hands it, and isOpen reports the last one seen. onEvent returns false on every path,
 * so these events still reach the receivers after this one.
 */
package com.tencent.qqlive.ona.player.danmu;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.EventDispatcher;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.player.view.PlayerContainerView;

/**
 * Whether the bullet comments are on: the open and close events on which the player starts or
 * stops them.
 */
public class DanmuController implements EventDispatcher.EventSender {
    private final Context context;
    private final TVK_IMediaPlayer mediaPlayer;
    private final PlayerContainerView containerView;
    private PlayerEventProxy eventProxy;
    /**
     * Starts false, so isOpen reports closed until a BULLET_OPEN event has passed through onEvent.
     */
    private boolean open;

    public DanmuController(Context context, TVK_IMediaPlayer mediaPlayer, PlayerContainerView containerView) {
        this.context = context;
        this.mediaPlayer = mediaPlayer;
        this.containerView = containerView;
    }

    @Override
    public void setEventProxy(PlayerEventProxy proxy) {
        // EventDispatcher.init calls this for each receiver that is an EventSender, so the proxy
        // is set once init has run.
        eventProxy = proxy;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public boolean onEvent(PlayerEvent event) {
        switch (event.getType()) {
            case Event.PluginEvent.BULLET_OPEN:
                open = true;
                break;
            case Event.PluginEvent.BULLET_CLOSE:
                open = false;
                break;
            default:
                break;
        }
        // A repeated open or close only sets the same value again.
        return false;
    }
}
