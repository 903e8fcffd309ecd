/*
 * Moves the cache write and directory rename off the calling thread by handing an
 * ApplyStateRetryTask, which reads this task's fields, to TempThreadManager.
 */
package com.tencent.videopioneer.download.core;

import com.tencent.videopioneer.ona.manager.TempThreadManager;

class ApplyStateTask implements Runnable {
		
	final String key;
	final int index;
	final DownloadRecordManager manager;

	ApplyStateTask(DownloadRecordManager owner, int arg, String recordKey) {
		manager = owner;
		index = arg;
		key = recordKey;
	}

	@Override
	public void run() {
		TempThreadManager.getInstance().execute(new ApplyStateRetryTask(this));
	}
}
