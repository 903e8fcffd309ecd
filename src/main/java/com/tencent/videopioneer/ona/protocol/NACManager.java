/*
 * Chooses which server address requests should use, cycling through three sources: a fixed domain
 * entry, a server list fetched through NacServerInfoModel, and a fixed IP read from config.
 * Callers pass each load's outcome and send time to onLoadFinish, which advances the state on
 * failure or refetches the list after a recovery. A successful list fetch switches to the list
 * source. The state, list manager and switch time are changed under the NACManager.class lock, and
 * network connect or change events trigger a fresh list request.
 */
package com.tencent.videopioneer.ona.protocol;

import com.tencent.qqlive.ona.net.APN;
import com.tencent.qqlive.ona.net.NetworkMonitor2;
import com.tencent.qqlive.ona.net.NetworkMonitor2.NetworkListener;
import com.tencent.videopioneer.ona.appconfig.AppConfig;
import com.tencent.videopioneer.ona.model.NacServerInfoModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;

public class NACManager {
    private static final String TAG = "NACManager";

    private volatile static NACManager instance;

    private ServerSwitchManager.ServerInfo mDominServerInfo = new ServerSwitchManager.ServerInfo(
            "service.example", "80", 1);
    private final String fixIP = AppConfig.getConfig("JCE_Service_Default_IP", "203.0.113.25");
    private ServerSwitchManager.ServerInfo mFixIPServerInfo = new ServerSwitchManager.ServerInfo(fixIP, "80", 2);
    enum NACState {
        domin,
        rcServer,
        fixIP
    }
    NacServerInfoModel serverInfoModel;
    NACState curState=NACState.domin;
    long lastChangeTime=0;
    private boolean lastLoadSuc = false;
    private NACManager() {
        NetworkMonitor2.getInstance().register(connectivityChangeListener);
    }

    /**
     * Double-checked creation; instance is volatile, so a thread that skips the lock still sees a
     * fully built object.
     */
    public static NACManager getInstance() {
        if (instance == null) {
            synchronized (NACManager.class) {
                if (instance == null) {
                    instance = new NACManager();
                }
            }
        }
        return instance;
    }

    /**
     * The model is created and the listener registered on first use; each call starts a fetch
     * whose result arrives in iModeListener.
     */
    public void requestServerList(){
        if(this.serverInfoModel == null){
            this.serverInfoModel = new NacServerInfoModel();
            this.serverInfoModel.register(this.iModeListener);
        }
        this.serverInfoModel.requestServerList();
        Logger.verbose(TAG, "requestServerList");
    }

    public ServerSwitchManager.ServerInfo getServer() {
        ServerSwitchManager.ServerInfo serverInfo = mDominServerInfo;
        synchronized (NACManager.class) {
            if (curState == NACState.domin) {
                serverInfo = mDominServerInfo;
            }else if (curState == NACState.rcServer) {
                // When the list manager has nothing to offer, the state drops to fixIP and the
                // switch time is reset, so load results sent before now are ignored.
                serverInfo = reServerListManager.getServer();
                if (serverInfo == null){
                    serverInfo = mFixIPServerInfo;
                    curState = NACState.fixIP;
                    lastChangeTime = System.currentTimeMillis();
                }
            }else if (curState == NACState.fixIP){
                serverInfo = mFixIPServerInfo;
            }
        }
        Logger.verbose(TAG,"getServer curState:"+curState + "  server ip:"+ serverInfo.mServerIp);
        return serverInfo;
    }

    public ServerSwitchManager.ServerInfo getIPServer() {
        Logger.verbose(TAG,"getIPServer");
        ServerSwitchManager.ServerInfo serverInfo =  mFixIPServerInfo;
        synchronized (NACManager.class){
            // Unlike getServer, this ignores the current state: a list server if one is available,
            // else the fixed IP.
            serverInfo = reServerListManager.getServer();
            if (serverInfo == null){
                serverInfo = mFixIPServerInfo;
            }
        }
        return serverInfo;
    }

    /**
     * Advances domin to rcServer, rcServer to the list's next entry or to fixIP when the list
     * manager's nextServer returns false, and fixIP back to domin. Called only under the class
     * lock.
     */
    private void nextServer() {
        if (curState == NACState.domin) {
            curState = NACState.rcServer;
        }else if (curState == NACState.rcServer){
            if (!reServerListManager.nextServer()){
                curState = NACState.fixIP;
            }
        }else if (curState == NACState.fixIP){
            curState = NACState.domin;
        }
        lastChangeTime = System.currentTimeMillis();
        Logger.verbose(TAG,"nextServer curState:"+curState);
    }

    RCServerListManager reServerListManager = new RCServerListManager();
    private NetworkListener connectivityChangeListener = new NetworkListener() {

        @Override
        public void onConnected(APN apn) {
            requestServerList();
        }

        @Override
        public void onConnectivityChanged(APN from, APN curType) {
            requestServerList();
        }

        @Override
        public void onDisconnected(APN apn) {
        }

    };

    private BaseModel.IModelListener iModeListener = new BaseModel.IModelListener() {
        @Override
        public void onLoadFinish(BaseModel model, int errorCode, boolean isFromCache, boolean isComplete, Object data) {
            // Only a successful fetch with a non-empty list replaces the list and switches to it;
            // failures and empty lists leave the state unchanged.
            if (errorCode == 0) {
                synchronized (NACManager.class) {
                    if (!TextFormatUtils.isEmptyCollection(NACManager.this.serverInfoModel.getServerList())) {
                        reServerListManager.setServerList(NACManager.this.serverInfoModel.getServerList());
                        curState = NACState.rcServer;
                        lastChangeTime = System.currentTimeMillis();
                        Logger.verbose(TAG,"RCServer List updated");
                    }
                }
            }
        }
    };


    public void onLoadFinish(long sendTime,boolean loadsuc){
        Logger.verbose(TAG,"onLoadFinish suc:" + loadsuc);
        synchronized (NACManager.class){
            // Only loads sent after the last switch count. Example: with a switch at 1000, a load
            // sent at 900 that fails at 1100 is ignored, while one sent at 1050 that fails calls
            // nextServer. A counted success calls requestServerList only when the previous result
            // had failed.
            if (sendTime > lastChangeTime){
                if (lastLoadSuc) {
                    if (!loadsuc){
                        nextServer();
                    }
                }else{
                    if (loadsuc){
                        requestServerList();
                    }else{
                        nextServer();
                    }
                }
            }
            // This is updated for ignored results too, so a stale result still decides how the
            // next counted success is handled.
            lastLoadSuc = loadsuc;
        }
    }
}
