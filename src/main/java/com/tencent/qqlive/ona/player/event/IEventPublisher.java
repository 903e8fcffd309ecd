/*
 * A listener that is also given the proxy it uses to publish, resume or block events.
 */
package com.tencent.qqlive.ona.player.event;

/**
 * 事件发布／处理者<br>
 * 用于解耦,这种消息传递都是单向的
 */
public interface IEventPublisher extends IEventListener {
	
	void setEventProxy(IEventProxy playerEventProxy);
}
