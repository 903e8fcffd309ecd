/*
 * Fetches the detail of one video, keyed by mDataKey, with at most one VideoDetailRequest in
 * flight, and keeps the parts of the reply for callers. loadData and the protocol callback both
 * run under the object's lock. nNetWorkRequest holds the id of the running request and is -1 when
 * idle. A successful reply replaces videoItem, moduleList and operateData together and keeps the
 * whole response for getDetailResponse. Errors are reported through the one-argument
 * sendMessageToUI.
 */
package com.tencent.videopioneer.ona.onamodel;

import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.LiveTabModuleInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.OperateData;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDetailRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDetailResponse;

import java.util.ArrayList;

public class ONAVideoDetailModel extends BaseModel implements IProtocolListener {
    private String mDataKey;
    /**
     * This field is public and also exposed through a getter; it is set only from a successful
     * reply and nulled by clearData.
     */
    public RmdVideoItem videoItem = null;
    public OperateData operateData = null;
    public ArrayList<LiveTabModuleInfo> moduleList = null;
    private VideoDetailResponse mResponseData;
    private int nNetWorkRequest = -1;

    public ONAVideoDetailModel(String dataKey) {
        mDataKey = dataKey;
    }

    public void loadData() {
        synchronized (this) {
            Log.d("videoid", "loadData");
            refreshDataFromNetWork();
        }
    }

    /**
     * operateData and mResponseData are left as they are. moduleList is the list object taken from
     * the reply, so clearing it also empties the list held by that response.
     */
    public void clearData() {
        videoItem = null;
        if (moduleList != null)
            moduleList.clear();
    }

    private int refreshDataFromNetWork() {
        Log.d("ONAVideoDetailModel", "refreshDataFromNetWork:" + mDataKey);

        // A request already in flight is not repeated; its id is returned instead.
        if (nNetWorkRequest != -1) {
            return nNetWorkRequest;
        } else if (TextUtils.isEmpty(mDataKey)) {
            // An empty key reports -802 and returns -1 without sending a request.
            sendMessageToUI(-802);
        } else {
            nNetWorkRequest = ProtocolManager.createRequestId();
            VideoDetailRequest request = new VideoDetailRequest();
            request.dataKey = mDataKey;
            sendRequest(nNetWorkRequest, request, this);
        }
        return nNetWorkRequest;
    }

    /**
     * This method is protected and can be overridden, for example to send requests through another
     * route.
     */
    protected void sendRequest(int requestId, JceStruct struct, IProtocolListener listener) {
        ProtocolManager.getInstance().sendRequest(requestId, struct, listener);
    }

    protected void sendMessageToUI(int errCode) {
        // This always reports a first-page result with no next page.
        super.sendMessageToUI(this, errCode, true, false);
    }

    @Override
    public void onProtocolRequestFinish(int requestId, int errCode, JceStruct request, JceStruct response) {
        synchronized (this) {
            Log.d("videoid", "onProtocoRequestFinish");

            // The id is reset before anything else so that every outcome, success or failure, lets
            // the next loadData send a new request.
            nNetWorkRequest = -1;
            if (errCode == 0 && response != null) {
                VideoDetailResponse detailsResponse = (VideoDetailResponse) response;
                // The response is kept even when the server errCode is non-zero.
                mResponseData = detailsResponse;
                errCode = detailsResponse.errCode;
                if (detailsResponse.errCode == 0) {
                    Log.d("ONAVideoDetailModel", "onProtocoRequestFinish:"
                            + (detailsResponse.operateData != null ? detailsResponse.operateData.commentKey : null));
                    this.videoItem = ((VideoDetailResponse) response).videoItem;
                    this.moduleList = ((VideoDetailResponse) response).moduleList;
                    this.operateData = ((VideoDetailResponse) response).operateData;
                    // A success with a null videoItem still stores the fields but sends no message
                    // to the UI.
                    if (detailsResponse.videoItem != null) {
                        sendMessageToUI(this, detailsResponse.errCode, true, false);
                    }
                } else {
                    sendMessageToUI(detailsResponse.errCode);
                }
            } else {
                // A transport failure or a null response passes the protocol errCode on.
                sendMessageToUI(errCode);
            }
        }
    }

    public RmdVideoItem getVideoItem() {
        return videoItem;
    }

    public ArrayList<LiveTabModuleInfo> getModuleList() {
        return moduleList;
    }

    public String getVid() {
        return mDataKey;
    }

    public OperateData getOperateData() {
        return operateData;
    }

    public VideoDetailResponse getDetailResponse() {
        return mResponseData;
    }
}
