package com.tencent.videopioneer.download.core;

class RetryDownloadTask implements Runnable {
		RetryDownloadTask(DownloadRecordManager.RecordDownloadListener owner, String arg) {
			this.owner = owner;
			url = arg;
		}
		final DownloadRecordManager.RecordDownloadListener owner;
		final String url;
		@Override
		public void run() {
			// Resets the retry counter to -1 and starts the url before a state update is scheduled
			// for no specific url.
			owner.manager.tryCount = -1;
			DownloadEngine engine = DownloadEngineHolder.getInstance().getEngine();
			engine.startTask(url);
			owner.manager.scheduleStateUpdate(1, (String) null);
		}
	}
