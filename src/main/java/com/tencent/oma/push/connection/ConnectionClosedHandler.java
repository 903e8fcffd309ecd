/*
 * Reacts to a closed pull or socket connection. It stops both services, cancels any restart that
 * is still pending, and schedules a fresh network check two seconds later.
 */
package com.tencent.oma.push.connection;

import com.tencent.oma.log.util.Log;

class ConnectionClosedHandler implements ConnectionClosedListener {

    final NetworkManager networkManager;

    ConnectionClosedHandler(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    @Override
    public void onConnectionClosed() {
        Log.info("connection is closed ,schedule to restart it again");
        //stop all running service
        networkManager.stopAll();
        //check restart task is running
        if (null != networkManager.restartTask && !networkManager.restartTask.isDone()) {
            Log.debug("Delete previous task");
            // cancel(false) lets a restart that is already running finish; only a pending one is
            // dropped.
            networkManager.restartTask.cancel(false);
        }
        networkManager.scheduleSocketStartSoon();
    }

}
