package com.tencent.videopioneer.ona.tag;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The interest tags that the user follows, as the views have seen them, and the follow taps made
 * while offline: state 1 a tag left, 2 a tag followed (0 none).
 */
public class TagAttendManager {

	private static TagAttendManager instance;
	private final HashSet<String> attendedTags = new HashSet<String>();
	private final HashMap<String, Byte> offlineActions = new HashMap<String, Byte>();

	public static synchronized TagAttendManager getInstance() {
		if (instance == null) {
			instance = new TagAttendManager();
		}
		return instance;
	}

	public synchronized void addAttendedTag(String tagId) {
		attendedTags.add(tagId);
	}

	public synchronized void removeAttendedTag(String tagId) {
		attendedTags.remove(tagId);
	}

	public synchronized void saveOfflineAction(String tagId, byte actionType) {
		offlineActions.put(tagId, actionType);
	}

	public synchronized byte getAttendState(String tagId) {
		Byte state = offlineActions.get(tagId);
		return state == null ? 0 : state;
	}

	/** Drops the offline taps. */
	public synchronized void clear() {
		offlineActions.clear();
	}

	/** Drops the followed tags. */
	public synchronized void release() {
		attendedTags.clear();
	}
}
