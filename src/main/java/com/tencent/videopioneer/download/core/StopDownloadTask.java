/*
 * Flags the manager for refresh so the next StateUpdateTask marks a state and restarts the
 * process. It then stops the engine task unless the record is already in state 4, the value
 * CompleteTask sets on finish.
 */
package com.tencent.videopioneer.download.core;

class StopDownloadTask implements Runnable {
	final DownloadRecord record;
	final DownloadRecordManager manager;
	StopDownloadTask(DownloadRecordManager owner, DownloadRecord arg) {
		manager = owner;
		record = arg;
	}
	@Override
	public void run() {
		manager.needRefresh = true;
		if (record.state != 4) {
			DownloadEngine engine = DownloadEngineHolder.getInstance().getEngine();
			engine.stopTask(record.recordId);
		}
	}
}
