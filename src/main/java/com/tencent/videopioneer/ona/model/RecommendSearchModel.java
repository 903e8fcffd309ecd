/*
 * Sends a recommendation search for a data key with optional message tags and an optional item
 * text, one request at a time, and keeps the response for getResponse.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Desc: 推荐Model
 */
public class RecommendSearchModel extends BaseModel implements IProtocolListener {

    private int requestId = -1;

    private RecommResponse response;

    public int requestRecommend(String dataKey, ArrayList vecMsgList, String item, byte option) {
        // The pending check runs before the key check, so while a request is pending even an empty
        // key gets the pending id back.
        if(requestId != -1) {
            return requestId;
        }
        if(TextUtils.isEmpty(dataKey)) {
            return -1;
        }
        requestId = ProtocolManager.createRequestId();
        RecommRequest request = new RecommRequest();
        request.option = option;
        request.dataKey = dataKey;
        // A null or empty list leaves vecMsgList unset; any other list is used by reference.
        if(vecMsgList != null && vecMsgList.size() > 0) {
            request.vecMsgList = vecMsgList;
        }
        if(!TextUtils.isEmpty(item)) {
            // The item is stored under key 1; without an item, mapExtInfo stays unset.
            request.mapExtInfo = new HashMap<Integer,String>();
            request.mapExtInfo.put(1, item);
        }
        sendRequest(requestId, request, this);
        return requestId;
    }

    protected void sendRequest(int requestId, JceStruct request, IProtocolListener listener) {
        ProtocolManager.getInstance().sendRequest(requestId, request, listener);
    }

    public RecommResponse getResponse() {
        return response;
    }

    @Override
    public void onProtocolRequestFinish(int reqId, int errCode, JceStruct request, JceStruct response) {
        synchronized(this) {
            requestId = -1;
        }
        int reportErrCode = errCode;
        this.response = (RecommResponse)response;
        // The server's code is used only when a response exists and the transport succeeded; a
        // null response with code 0 reports 0.
        if(this.response != null && errCode == 0) {
            reportErrCode = this.response.errCode;
        }
        sendMessageToUI(this, reportErrCode, true, false);
    }


}
