/*
 * A deferred restart run on NetworkManager's scheduler; it re-reads connectivity and starts the
 * matching service through checkNetwork.
 */
package com.tencent.oma.push.connection;

import com.tencent.oma.log.util.Log;

class RestartTask implements Runnable {

    final NetworkManager networkManager;

    RestartTask(NetworkManager manager) {
        this.networkManager = manager;
    }

    @Override
    public void run() {
        Log.debug("start service in executor");
        networkManager.checkNetwork(networkManager.context);
    }

}
