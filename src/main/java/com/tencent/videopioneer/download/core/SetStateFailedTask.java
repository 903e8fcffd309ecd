/*
 * Sets the record for url to state 2, the same value DownloadHandler reads as a running record.
 */
package com.tencent.videopioneer.download.core;

class SetStateFailedTask implements Runnable {
    final DownloadRecordManager.RecordDownloadListener owner;
    final String url;
    SetStateFailedTask(DownloadRecordManager.RecordDownloadListener owner, String arg) {
        this.owner = owner;
        url = arg;
    }
    @Override
    public void run() {
        owner.manager.setRecordState(url, 2);
    }
}
