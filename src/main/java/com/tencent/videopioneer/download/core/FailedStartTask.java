/*
 * Treats a failed start like any other error: it logs at debug level when DEBUG is set, then calls
 * doDealError.
 */
package com.tencent.videopioneer.download.core;

import android.util.Log;

class FailedStartTask implements Runnable {
    FailedStartTask(DownloadRecordManager.RecordDownloadListener owner, String arg) {
        this.owner = owner;
        message = arg;
    }
    final DownloadRecordManager.RecordDownloadListener owner;
    final String message;
    @Override
    public void run() {
        if (DownloadRecordManager.DEBUG) {
            Log.d("panda", "onDownloadFailedToStart" + message);
        }
        owner.manager.doDealError(message);
    }
}
