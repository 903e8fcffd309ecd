/*
 * Runnable holding the WatchRecordModel; clearLocalRecords submits it to TempThreadManager.
 */
package com.tencent.videopioneer.ona.model;

class ClearUserTask implements Runnable {
	
	final WatchRecordModel model;

	ClearUserTask(WatchRecordModel model) {
		this.model = model;
	}

	@Override
	public void run() {
	}
	
}
