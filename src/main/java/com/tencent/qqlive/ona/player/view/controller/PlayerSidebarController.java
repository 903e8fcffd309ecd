package com.tencent.qqlive.ona.player.view.controller;

import android.content.Context;
import android.view.View;

import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.player.view.PlayerControllerView;

/**
 * Shows a side panel of the full player (more, the episode grid) when the controls are shown with
 * its show type, and hides it when they are shown with another one or hidden.
 */
public class PlayerSidebarController implements PlayerEventListener {
    private final Context context;
    private final View sidebar;
    private final PlayerControllerView.ShowType showType;
    private PlayerEventProxy eventProxy;

    public PlayerSidebarController(Context context, View sidebar, PlayerControllerView.ShowType showType) {
        this.context = context;
        this.sidebar = sidebar;
        this.showType = showType;
    }

    public void setEventProxy(PlayerEventProxy eventProxy) {
        this.eventProxy = eventProxy;
    }

    @Override
    public boolean onEvent(PlayerEvent event) {
        switch (event.getType()) {
            case Event.UIEvent.CONTROLLER_SHOW:
                sidebar.setVisibility(event.getData() == showType ? View.VISIBLE : View.GONE);
                break;
            case Event.UIEvent.CONTROLLER_HIDE:
                sidebar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return false;
    }
}
