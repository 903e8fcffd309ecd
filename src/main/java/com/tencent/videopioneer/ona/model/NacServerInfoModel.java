/*
 * Fetches the NAC server list and turns each entry into a ServerSwitchManager.ServerInfo for
 * getServerList. requestServerList cancels any earlier request before sending a new NACRequest,
 * and the callback accepts only the reply that matches the latest id. The list is replaced when a
 * successful reply carries a server list. The UI is told the error code for every matched reply,
 * whether it succeeded or failed.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.ServerSwitchManager;
import com.tencent.videopioneer.ona.protocol.jce.NACRequest;
import com.tencent.videopioneer.ona.protocol.jce.NACResponse;
import com.tencent.videopioneer.ona.protocol.jce.ServerInfo;
import com.tencent.videopioneer.ona.utils.Logger;

import java.util.ArrayList;

/**
 * NAC服务器列表
 * 
 */
public class NacServerInfoModel extends BaseModel implements IProtocolListener {

    private ArrayList serverList = null;//ArrayList[com.tencent.videopioneer.ona.protocol.ServerSwitchManager.ServerInfo]

    public ArrayList getServerList() {
        return serverList;
    }
	
	private int requestId = -1;
	
	public NacServerInfoModel() {
        serverList = new ArrayList();
	}
	
	public void requestServerList() {
		// Only the newest request counts: the older one is cancelled, and any reply it still
		// produces fails the id check in the callback.
		if (this.requestId != -1) {
			ProtocolManager.getInstance().cancelRequest(this.requestId);
		}
		
		this.requestId = ProtocolManager.createRequestId();
		
	    JceStruct protocol = new NACRequest();
	    
	    ProtocolManager.getInstance().sendRequest(this.requestId, protocol, this);
	}
	
	/**
	 * ProtocolManager onProtocolRequestFinish callback
	 */
	@Override
	public void onProtocolRequestFinish(int requestId, int errCode, JceStruct request, JceStruct data) {
		if (requestId == this.requestId) {
			
			boolean isSuccess = (errCode == 0) && (data != null);
			
			// 数据加载成功
			if(isSuccess) {
                ArrayList serverInfos = ((NACResponse)data).serverList;
				if (serverInfos != null) {
                    int itemCount = serverInfos.size();
					// The list is cleared only here, so a failed reply, or one with a null list,
					// keeps the previous servers.
					this.serverList.clear();
	                for (int i = 0; i < itemCount; i++) {
                        ServerInfo serverInfo = (ServerInfo) serverInfos.get(i);
	                    // Null entries and entries with an empty ip are skipped; each kept entry
	                    // gets port "80" and the constructor's third argument 3.
	                    if (serverInfo != null && !TextUtils.isEmpty(serverInfo.ip)) {
	                        ServerSwitchManager.ServerInfo info = new ServerSwitchManager.ServerInfo(serverInfo.ip, "80", 3);
	                        this.serverList.add(info);
	                    }
	                }
				}
            }
			sendMessageToUI(this, errCode, true, false);
			Logger.verbose("NACServerInfoModel", "onProtocolRequestFinish errorCode:"+errCode);
		}
	}
}
