/*
 * Producer contract: an event hub is injected through setEventHub.
 */
package com.tencent.videopioneer.ona.videodetail.player.event;

public interface IEventProducer {
	void setEventHub(IEventHub eventHub);
}
