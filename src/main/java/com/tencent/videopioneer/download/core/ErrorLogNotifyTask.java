/*
 * Logs the error when DEBUG is set, then passes the message to doDealError. The steps are the same
 * as in ErrorNotifyTask.
 */
package com.tencent.videopioneer.download.core;

import android.util.Log;

class ErrorLogNotifyTask implements Runnable {

        ErrorLogNotifyTask(DownloadRecordManager.RecordDownloadListener owner, String arg) {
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
