package com.tencent.videopioneer.event;

/**
 * Posted on the EventBus when the user follows or leaves an interest tag, so that every view
 * showing the tag shows the same state and follower count.
 */
public class TagAttendEvent {
	public final String tagId;
	public final boolean isAdd;
	public final long followNum;

	public TagAttendEvent(String tagId, boolean isAdd, long followNum) {
		this.tagId = tagId;
		this.isAdd = isAdd;
		this.followNum = followNum;
	}

	public String getTagId() {
		return tagId;
	}

	public boolean isAttended() {
		return isAdd;
	}

	public long getFollowNum() {
		return followNum;
	}
}
