package com.tencent.qqlive.ona.player.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each player event to the player's receivers in the order that init gets them; the first
 * one that returns true ends the delivery. Receivers that send events get this as their proxy.
 */
public class EventDispatcher implements PlayerEventProxy {
    private final List<PlayerEventListener> listeners = new ArrayList<PlayerEventListener>();

    public void init(PlayerEventListener... receivers) {
        listeners.clear();
        for (PlayerEventListener receiver : receivers) {
            if (receiver != null) {
                listeners.add(receiver);
            }
        }
        for (PlayerEventListener receiver : receivers) {
            if (receiver instanceof EventSender) {
                ((EventSender) receiver).setEventProxy(this);
            }
        }
    }

    /** A page's listener hears the events after the player's own receivers, until it is removed. */
    public void addListener(PlayerEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlayerEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean dispatch(PlayerEvent event) {
        for (PlayerEventListener listener : new ArrayList<PlayerEventListener>(listeners)) {
            if (listener.onEvent(event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean publishEvent(PlayerEvent event) {
        return dispatch(event);
    }

    @Override
    public boolean dispatchEvent(PlayerEvent event) {
        return dispatch(event);
    }

    @Override
    public boolean send(PlayerEvent event) {
        return dispatch(event);
    }

    @Override
    public boolean sendEvent(PlayerEvent event) {
        return dispatch(event);
    }

    /** A receiver that also sends events through the dispatcher. */
    public interface EventSender extends PlayerEventListener {
        void setEventProxy(PlayerEventProxy proxy);
    }
}
