/*
 * Tells the manager to refresh progress for one url. It is meant to be posted so the update runs
 * on the posting handler's thread.
 */
package com.tencent.videopioneer.download.core;

class ProgressNotifyTask implements Runnable {
    ProgressNotifyTask(DownloadRecordManager.RecordDownloadListener owner, String arg) {
        this.owner = owner;
        url = arg;
    }
    final DownloadRecordManager.RecordDownloadListener owner;
    final String url;
    @Override
    public void run() {
        owner.manager.updateProgress(url);
    }
}
