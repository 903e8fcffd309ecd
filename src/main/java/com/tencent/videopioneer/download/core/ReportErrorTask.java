/*
 * Hands the error message to doDealError without logging.
 */
package com.tencent.videopioneer.download.core;

class ReportErrorTask implements Runnable {
    ReportErrorTask(DownloadRecordManager.RecordDownloadListener owner, String arg) {
        this.owner = owner;
        message = arg;
    }
    final DownloadRecordManager.RecordDownloadListener owner;
    final String message;
    @Override
    public void run() {
        owner.manager.doDealError(message);
    }
}
