/*
 * Sends a download error to doDealError, logging it first when DEBUG is on.
 */
package com.tencent.videopioneer.download.core;

import android.util.Log;

class ErrorNotifyTask implements Runnable {
    ErrorNotifyTask(DownloadRecordManager.RecordDownloadListener owner, String arg) {
        this.owner = owner;
        message = arg;
    }
    final DownloadRecordManager.RecordDownloadListener owner;
    final String message;
    @Override
    public void run() {
        if (DownloadRecordManager.DEBUG) {
            Log.i("panda", "onDownloadError" + message);
        }
        owner.manager.doDealError(message);
    }
}
