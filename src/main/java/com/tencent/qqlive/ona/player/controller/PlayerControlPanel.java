/*
 * A single hide runnable on the main looper carries the countdown. Showing the controls removes
 * any pending hide and schedules it AUTO_HIDE_MS later, while keepAwake both stops scheduling and
 * makes send drop the hide if it still fires. Hiding the controls or stopping the page cancels the
 * countdown without sending anything.
 */
package com.tencent.qqlive.ona.player.controller;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlive.ona.player.UIType;
import com.tencent.qqlive.ona.player.danmu.DanmuController;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.EventDispatcher;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.player.view.PlayerContainerView;

/**
 * When the controls over the video hide: shown controls (10006) hide by themselves (10007) a few
 * seconds later, unless a control keeps them awake (10012) until it lets them hide again (10013).
 */
public class PlayerControlPanel implements EventDispatcher.EventSender {
    /**
     * Controls shown at 0 s and again at 3 s hide at 8 s, since each show restarts the countdown.
     */
    static final long AUTO_HIDE_MS = 5000;

    private final PlayerContainerView containerView;
    private final UIType uiType;
    private final DanmuController danmuController;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Goes out through send, so it is dropped while the controls are kept awake.
     */
    private final Runnable hide = () -> send(PlayerEvent.create(Event.UIEvent.CONTROLLER_HIDE));
    private PlayerEventProxy eventProxy;
    private boolean keepAwake;

    public PlayerControlPanel(Object owner, PlayerContainerView containerView, UIType uiType,
            DanmuController danmuController, Object extra) {
        this.containerView = containerView;
        this.uiType = uiType;
        this.danmuController = danmuController;
    }

    @Override
    public void setEventProxy(PlayerEventProxy proxy) {
        eventProxy = proxy;
    }

    @Override
    public boolean onEvent(PlayerEvent event) {
        switch (event.getType()) {
            case Event.UIEvent.KEEP_CONTROLLER_WAKE_UP:
                keepAwake = true;
                handler.removeCallbacks(hide);
                break;
            case Event.UIEvent.CONTROLLER_SHOW:
                handler.removeCallbacks(hide);
                // While kept awake, a show schedules nothing, and the controls stay until the
                // resume event.
                if (!keepAwake) {
                    handler.postDelayed(hide, AUTO_HIDE_MS);
                }
                break;
            case Event.UIEvent.RESUME_CONTROLLER_AUTO_HIDE:
                keepAwake = false;
                handler.removeCallbacks(hide);
                // Resuming always starts a full countdown, whether or not a show came first.
                handler.postDelayed(hide, AUTO_HIDE_MS);
                break;
            case Event.UIEvent.CONTROLLER_HIDE:
            case Event.PageEvent.STOP:
                handler.removeCallbacks(hide);
                break;
            default:
                break;
        }
        // Always returns false, whatever the event.
        return false;
    }

    private void send(PlayerEvent event) {
        if (eventProxy != null && !keepAwake) {
            eventProxy.dispatch(event);
        }
    }
}
