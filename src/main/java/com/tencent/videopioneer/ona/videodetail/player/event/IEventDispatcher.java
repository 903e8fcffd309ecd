/*
 * Contract for dispatching events, reporting a boolean result, and resuming producer events.
 */
package com.tencent.videopioneer.ona.videodetail.player.event;

import com.tencent.qqlive.ona.player.event.Event;

public interface IEventDispatcher {
	void resumeEvent(IEventProducer producerProxy, Event event);

	boolean dispatchEvent(Event event);
}
