package com.tencent.videopioneer.message;

import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

import java.util.ArrayList;

/**
 * Tells the lists that show a video that a recommend on it was taken back elsewhere: each
 * listener gets the video's key and updates its own row.
 */
public class RemindNotifier {

	public interface RemindListener {
		void onRemindKey(String key);
	}

	private static RemindNotifier instance;

	private final ArrayList<RemindListener> listeners = new ArrayList<RemindListener>();

	public static synchronized RemindNotifier getInstance() {
		if (instance == null) {
			instance = new RemindNotifier();
		}
		return instance;
	}

	public static String buildKey(RmdVideoItem item) {
		if (item == null || item.operateData == null) {
			return null;
		}
		return item.operateData.likeKey;
	}

	public synchronized void addListener(RemindListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeListener(RemindListener listener) {
		listeners.remove(listener);
	}

	public void notifyListeners(RmdVideoItem item) {
		String key = buildKey(item);
		ArrayList<RemindListener> copy;
		synchronized (this) {
			copy = new ArrayList<RemindListener>(listeners);
		}
		for (RemindListener listener : copy) {
			listener.onRemindKey(key);
		}
	}
}
