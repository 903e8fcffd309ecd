/*
 * Socket connection callback used only for mobile networks. Success is just logged, while failure
 * drops the socket and falls back to HTTP polling through the manager.
 */
package com.tencent.oma.push.connection;

import com.tencent.oma.log.util.Log;

class NetworkListener implements SocketService.ConnectionCallback {

    final NetworkManager networkManager;

    NetworkListener(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    @Override
    public void onConnected() {
        Log.info("Although net state is mobile, successfully connect with socket ");
    }

    @Override
    public void onConnectFailed() {
        Log.info("connect with socket error ,try to pull instead");
        networkManager.stopSocket();
        networkManager.startPull();//启动pull服务
    }

}
