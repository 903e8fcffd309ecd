/*
 * EventController implements this: publish from the chain's start, resume delivery after a given
 * publisher, and block or unblock single listeners.
 */
package com.tencent.qqlive.ona.player.event;

/**
 * 事件代理类<br>
 * @see {@link IEventPublisher#setEventProxy(IEventProxy)}
 */
public interface IEventProxy {
	/**
	 * 阻塞消息传递<br>
	 */
	public void block(IEventListener listener);
	
	/**
	 * 不再阻塞消息传递<br>
	 */
	public void unblock(IEventListener listener);
	
	public boolean publishEvent(Event message);
	
	public boolean resumeEvent(IEventPublisher page , Event message);
}
