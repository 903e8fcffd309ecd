package com.tencent.videopioneer.event;

import com.tencent.qqlive.ona.player.event.PlayerEvent;

/**
 * A player event of the floating video, posted on the EventBus for the page it names.
 */
public class FloatPlayerEvent {
	public final String target;
	public final PlayerEvent event;

	public FloatPlayerEvent(String target, PlayerEvent event) {
		this.target = target;
		this.event = event;
	}
}
