package com.tencent.videopioneer.event;

import com.tencent.qqlive.ona.player.event.PlayerEvent;

/**
 * A player event posted on the EventBus, with the id of the page whose player sent it.
 */
public class ActionEvent {
	public final String pageId;
	public final PlayerEvent action;

	public ActionEvent(String pageId, PlayerEvent action) {
		this.pageId = pageId;
		this.action = action;
	}
}
