/*
 * Delivers each event to an ordered chain of listeners until one returns true, and skips listeners
 * that are currently blocked. init must run first: it fixes the chain order, hands itself as proxy
 * to every participant and then publishes INIT. The chain and the blocked set are plain lists with
 * no locking.
 */
package com.tencent.qqlive.ona.player.event;

import com.tencent.qqlive.ona.player.PlayerManager;
import com.tencent.qqlive.ona.player.plugin.PlayerPluginFactory;
import com.tencent.qqlive.ona.player.view.PlayerContainerView;

import java.util.LinkedList;
import java.util.List;

/**
 * 这是一种单向的处理消息方式,不能保证每次的调用都会被接收!
 * 
 * <ul>
 * <li>{@link #block(IEventListener)}</li>
 * <li>{@link #unblock(IEventListener)}</li>
 * <li>{@link #publishEvent} : 有一个接收下来就终止,后面的就不接收了</li>
 * </ul>
 */
public class EventController implements IEventProxy {
	
	private PlayerManager playerManager; 
	private PlayerContainerView playerView;
	private IEventPublisher player;
	/**
	 * Delivery order is: filter, whatever the factory adds through addBefore, view, manager,
	 * player, then whatever addAfter adds. An earlier listener that returns true hides the event
	 * from all later ones.
	 */
	private final List<IEventListener> eventListeners = new LinkedList<IEventListener>();
	/**
	 * Records membership only. Blocked listeners keep their place in the chain and are skipped,
	 * not removed.
	 */
	private final List<IEventListener> blockedListeners = new LinkedList<IEventListener>();
	
	public void init(PlayerContainerView view,
			PlayerManager manager,
			EventFilter eventProcessor,
			IEventPublisher player,
			PlayerPluginFactory factory
			) {
		
		this.playerManager = manager;
		this.playerView = view;
		this.player = player;
		
		eventListeners.add(eventProcessor);
		factory.addBefore(eventListeners);
		eventListeners.add(playerView);
		eventListeners.add(playerManager);
		eventListeners.add(player);
		factory.addAfter(eventListeners);
		
		// Proxies are set only after the chain is complete, and INIT is published last, so a
		// listener reacting to INIT can already publish or resume events.
		eventProcessor.setEventProxy(this);
		manager.setEventProxy(this);
		player.setEventProxy(this);
		factory.setEventProxy(this);
		playerView.setEventProxy(this);
		
		// 发布初始化事件
		publishEvent(Event.makeEvent(Event.PlayerEvent.INIT));
	}
	
	public PlayerManager getPlayerManager() {
		return playerManager;
	}

	public PlayerContainerView getPlayerView() {
		return playerView;
	}

	public IEventPublisher getPlayer() {
		return player;
	}

	/**
	 * 阻塞消息传递<br>
	 */
	@Override
	public void block(IEventListener listener) {
		// A repeated block is ignored, so a single unblock undoes any number of block calls.
		if ( listener != null && !blockedListeners.contains(listener)){
			blockedListeners.add(listener);
		}
	}

	/**
	 * 取消阻塞消息传递
	 */
	@Override
	public void unblock(IEventListener listener) {
		if ( listener != null ) blockedListeners.remove(listener);
	}

	/**
	 * 依次交给未被阻塞的监听器处理,有一个处理了就终止<br>
	 * @see {@link #block(IEventListener)} {@link #unblock(IEventListener)}
	 * 
	 */
	@Override
	public boolean publishEvent(Event 事件){
		boolean 正常处理 = false;
		if (事件 != null){
			// Returns false for a null event, or when every unblocked listener declines it.
			for (IEventListener eventListener : eventListeners) {
				if (blockedListeners.contains(eventListener) == false 
						&& eventListener.onEvent(事件)){
					正常处理 = true;
					break;
				}
			}
		}
		return 正常处理;
	}
	
	/**
	 * 从指定的发布者之后继续向下执行消息处理
	 */
	@Override
	public boolean resumeEvent(IEventPublisher page, Event 事件) {
		boolean 正常处理 = false;
		if (page != null && 事件 != null){
			// Delivery starts just after page, and page itself is skipped. With the chain [filter,
			// A, view], resumeEvent(filter, e) offers e to A and then to view. If page is not in
			// the chain, no listener is offered the event and the method returns false.
			boolean skip = true;
			for (IEventListener eventListener : eventListeners) {
				if (eventListener == page) {
					skip = false;
				} else if ( !skip && blockedListeners.contains(eventListener) == false 
					&& eventListener.onEvent(事件)){
					正常处理 = true;
					break;
				}
			}
		}
		return 正常处理;
	}
}
