/*
 * Chooses the server address that requests go to and steps through three states (domain, a server
 * from a fetched list, a fixed IP) as loads fail. getIpServer returns the selector's current
 * server, or the fixed entry when it has none. onLoadFinish receives each load's start time and
 * outcome and advances the state after a failure. On the first success after a failure it fetches
 * a fresh server list. Results from loads started before the latest switch are ignored, so one
 * stale failure cannot skip servers.
 */
package com.tencent.qqlive.ona.protocol;

import com.tencent.videopioneer.ona.appconfig.AppConfig;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.model.ServerListModel;
import com.tencent.videopioneer.ona.protocol.ServerSwitchManager;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

public class NACManager {
	private final static String TAG = "NACManager";

	/**
	 * volatile so the double-checked locking in getInstance never hands out a partly built
	 * instance.
	 */
	private static volatile NACManager instance = null;
	ServerListModel serverListRequest;

	private ServerSwitchManager.ServerInfo omaServerInfo = new ServerSwitchManager.ServerInfo("service.example","80",1);
	/**
	 * Read from app config, with a literal fallback when the key is absent.
	 */
	private final String defaultIp = AppConfig.getConfig("JCE_Service_Default_IP","203.0.113.10");
	private ServerSwitchManager.ServerInfo fixedServerInfo = new ServerSwitchManager.ServerInfo(defaultIp,"80",2);

	ServerSelector serverSelector;
	NACState state = NACState.domin;
	/**
	 * Set on every state switch; only loads started strictly after it can trigger another switch.
	 */
	long lastChangeTime = 0;   // MS
	private boolean lastLoadSuccess = false;

	private NACManager(){
		serverSelector = new ServerSelector();
		// netListener is already set here, because field initializers run before the constructor
		// body.
		com.tencent.qqlive.ona.net.NetworkMonitor.getInstance().register(netListener);
	}
	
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

	public void requestServerList(){
		// Created and registered once, so repeated calls reuse one model and never add the
		// callback twice.
		if(serverListRequest == null){
			serverListRequest = new ServerListModel();
			serverListRequest.register(serverListCallback);
		}
		serverListRequest.loadData();

		LogUtil.d(TAG, "requestServerList");
	}

	public ServerSwitchManager.ServerInfo getIpServer()
	{
		LogUtil.d(TAG, "getIPServer");
        
		ServerSwitchManager.ServerInfo serverInfo;
		// Same class lock as onLoadFinish, so a read never sees the selector halfway through a
		// switch.
		synchronized (NACManager.class) {
			serverInfo = serverSelector.getServer();
			if(serverInfo == null){
				serverInfo = fixedServerInfo;
			}
		}

		return serverInfo;
	}

	/**
	 * Order is domin, then rcServer, which stays while moveToNext finds another entry, then fixIP,
	 * then back to domin; not locked itself, the caller holds the class lock.
	 */
	private void switchToNextServer()
	{
		if(state == NACState.domin) {
			state = NACState.rcServer;
		}else if(state == NACState.rcServer){
			if(!serverSelector.moveToNext())
			{
				state = NACState.fixIP;
			}
		}else if(state == NACState.fixIP){
			state = NACState.domin;
		}

		lastChangeTime = System.currentTimeMillis();
		LogUtil.d(TAG, "nextServer curState:" + state);
	}

	public void onLoadFinish(long startTime,boolean suc)
	{
		LogUtil.d(TAG, "onLoadFinish suc:" + suc);

		synchronized (NACManager.class) {
			// Example: a switch at 1000 ms sets lastChangeTime, and a failed load started at 900
			// ms then changes nothing.
			if(startTime > lastChangeTime) {
				// Fail after success switches; success after failure refreshes the list; fail
				// after failure switches again; success after success does nothing.
				if(lastLoadSuccess){
					if(!suc)
					{
						switchToNextServer();
					}
				}else{
					if(suc) {
						requestServerList();
					}else{
						switchToNextServer();
					}
				}
			}

			// Recorded even for ignored stale results, so the next fresh result compares against
			// it.
			lastLoadSuccess = suc;
		}
	}

	private com.tencent.qqlive.ona.net.NetworkMonitor.NetworkListener netListener = new NACNetworkListener(this);

	private BaseModel.ModelCallback serverListCallback = new NACServerListCallback(this);

	enum NACState{
		domin,
		rcServer,
		fixIP,
	}
}
