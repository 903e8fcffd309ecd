/*
 * Restarts the download process only when a record id is stored in errorRecordId. It clears that
 * id first, so a repeated run does nothing.
 */
package com.tencent.videopioneer.download.core;

import android.text.TextUtils;

class ClearPendingUrlTask implements Runnable {
		ClearPendingUrlTask(DownloadRecordManager.RecordDownloadListener owner) {
			this.owner = owner;
		}
		final DownloadRecordManager.RecordDownloadListener owner;
		@Override
		public void run() {
			if (!TextUtils.isEmpty(owner.manager.errorRecordId)) {
				owner.manager.errorRecordId = "";
				owner.manager.startDownloadProcess();
			}
		}
	}
