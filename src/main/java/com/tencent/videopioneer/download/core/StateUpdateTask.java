/*
 * Picks a new state for the record at url from the manager's flags and the network. needRefresh
 * gives 3; otherwise canDownload gives 0 when downloading is allowed and 1 when it is not.
 */
package com.tencent.videopioneer.download.core;

class StateUpdateTask implements Runnable {
        StateUpdateTask(DownloadRecordManager.RecordDownloadListener owner, String arg) {
            this.owner = owner;
            url = arg;
        }
        final DownloadRecordManager.RecordDownloadListener owner;
        final String url;
        @Override
        public void run() {
            boolean wifiConnected = owner.manager.isWifiNetwork();
            boolean available = owner.manager.isNetworkAvailable();
            // The check for needRefresh comes first. After a stop, set by StopDownloadTask, the
            // record becomes 3 whatever the network state is.
            owner.manager.setRecordState(url, owner.manager.needRefresh ? 3 : owner.manager.canDownload(wifiConnected, available) ? 0 : 1);
            if (owner.manager.needRefresh) {
                // The flag is cleared before the restart so the next update goes back to choosing
                // by network.
                owner.manager.needRefresh = false;
                owner.manager.startDownloadProcess();
            }
        }
    }
