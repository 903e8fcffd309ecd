/*
 * Callback contract: onEvent receives an event and returns a boolean.
 */
package com.tencent.videopioneer.ona.videodetail.player.event;

import com.tencent.qqlive.ona.player.event.Event;

public interface IEventHandler {
	boolean onEvent(Event event);
}
