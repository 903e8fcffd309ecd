package com.tencent.videopioneer.event;

/**
 * Posted on the EventBus when the user likes or unlikes an album (or follows an item), so that
 * every view showing it updates the same state. The callers read the one id as cid, key or
 * getId(), and the one state as recommend, isAttend or attendState.
 */
public class AttendChangeEvent {
	public final String cid;
	public final String key;
	public final boolean recommend;
	public final boolean isAttend;
	public final boolean attendState;

	public AttendChangeEvent(String cid, boolean recommend) {
		this.cid = cid;
		this.key = cid;
		this.recommend = recommend;
		this.isAttend = recommend;
		this.attendState = recommend;
	}

	public String getId() {
		return cid;
	}
}
