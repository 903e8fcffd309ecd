/*
 * Hub contract: events are sent in, or resumed on behalf of a producer proxy.
 */
package com.tencent.videopioneer.ona.videodetail.player.event;

import com.tencent.qqlive.ona.player.event.Event;

public interface IEventHub {
	void resumeEvent(IEventProducer producerProxy, Event event);

	void sendEvent(Event event);
}
