/*
 * Worker thread whose only job is calling OfflineManager.start with true.
 */
package com.tencent.ads.offline;

class OfflineStartThread extends Thread {

    @Override
    public void run() {
        OfflineManager.start(true);
    }
}
