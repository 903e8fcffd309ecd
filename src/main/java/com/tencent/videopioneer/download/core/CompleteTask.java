/*
 * Marks the finished url as state 4 and schedules a type-1 state update. It then calls
 * startDownloadProcess so the next record can begin.
 */
package com.tencent.videopioneer.download.core;

class CompleteTask implements Runnable {
    CompleteTask(DownloadRecordManager.RecordDownloadListener owner, String arg) {
        this.owner = owner;
        url = arg;
    }
    final DownloadRecordManager.RecordDownloadListener owner;
    final String url;
    @Override
    public void run() {
        owner.manager.setRecordState(url, 4);
        owner.manager.scheduleStateUpdate(1, url);
        owner.manager.startDownloadProcess();
    }
}
