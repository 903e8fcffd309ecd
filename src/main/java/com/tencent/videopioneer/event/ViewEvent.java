package com.tencent.videopioneer.event;

/**
 * An event for the player views on the EventBus: type 1 carries a CommentAutoScrollView.DataItem
 * to show in the comment marquee, type 2 the vid whose creator guide is shown.
 */
public class ViewEvent {
	public final int type;
	public final Object data;

	public ViewEvent(int type, Object data) {
		this.type = type;
		this.data = data;
	}
}
