package com.tencent.videopioneer.download.core;

import com.tencent.qqlive.ona.thread.BackgroundExecutor;

/**
 * Keeps the record index and key, and hands the cache write and directory rename to the background
 * executor.
 */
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
		BackgroundExecutor.getInstance().execute(new ApplyStateRetryTask(this));
	}
}
