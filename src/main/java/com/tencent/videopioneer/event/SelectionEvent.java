package com.tencent.videopioneer.event;

/**
 * Asks the feed list to show the item at position with its top at top pixels.
 */
public class SelectionEvent {
	public final int position;
	public final int top;

	public SelectionEvent(int position, int top) {
		this.position = position;
		this.top = top;
	}
}
