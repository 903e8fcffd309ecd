/*
 * Posted by DeleteFilesTask after deletion finishes. It calls onStateChanged(1) on each listener
 * registered with the manager.
 */
package com.tencent.videopioneer.download.core;

import java.util.ArrayList;

class NotifyListenersTask implements Runnable {
	final DeleteFilesTask task;
	NotifyListenersTask(DeleteFilesTask owner) {
		task = owner;
	}
	@Override
	public void run() {
		for (DownloadRecordManager.OnStateChangeListener listener : (ArrayList<DownloadRecordManager.OnStateChangeListener>) task.manager.listeners) {
			listener.onStateChanged(1);
		}
	}
}
