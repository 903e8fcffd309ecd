/*
 * Receives one event; returning true stops EventController from offering it to later listeners.
 */
package com.tencent.qqlive.ona.player.event;

public interface IEventListener {
	
	boolean onEvent(Event message);
}
