/*
 * Only logs the error message when DEBUG is set. Unlike the other error tasks, it does not call
 * doDealError.
 */
package com.tencent.videopioneer.download.core;

import android.util.Log;

class LogDownloadErrorTask implements Runnable {
        LogDownloadErrorTask(DownloadRecordManager.RecordDownloadListener owner, String arg) {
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
        }
    }
