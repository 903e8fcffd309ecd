/*
 * Removes the task keyed by path from the shared download engine. The manager reference is kept
 * but not read.
 */
package com.tencent.videopioneer.download.core;

class RemoveFileTask implements Runnable {
    final DownloadRecordManager manager;
    final String path;
    RemoveFileTask(DownloadRecordManager owner, String arg) {
        manager = owner;
        path = arg;
    }
    @Override
    public void run() {
        DownloadEngine engine = DownloadEngineHolder.getInstance().getEngine();
        engine.removeTask(path);
    }
}
