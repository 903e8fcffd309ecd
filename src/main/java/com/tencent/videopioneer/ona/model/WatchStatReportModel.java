/*
 * Reports a video's watch progress (vid, data key, watch type and seek position) and keeps the
 * last server response. Each report gets a new id that overwrites requestId, and the callback
 * resets it to -1.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ReportWatchStatRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ReportWatchStatResponse;

/**
 * Desc: 上报视频观看进度接口Model
 */
public class WatchStatReportModel extends BaseModel implements IProtocolListener {

    /** 请求ID */
    private int requestId = -1;

    private ReportWatchStatResponse response;

    private JceStruct createRequest(long vid, String dataKey, int watchType, long seekTime) {
        // An empty data key gives a null request.
        if(TextUtils.isEmpty(dataKey)) {
            return null;
        }
        return new ReportWatchStatRequest(vid, dataKey, watchType, seekTime);
    }

    protected int sendWatchStatRequest(long vid, String dataKey, int watchType, long seekTime) {
        requestId = ProtocolManager.createRequestId();

        JceStruct request = createRequest(vid, dataKey, watchType, seekTime);

        ProtocolManager.getInstance().sendRequest(requestId, request, this);
        return requestId;
    }

    /**
     * 上报一个请求
     */
    public void reportWatchStat(long vid, String dataKey, int watchType, long seekTime) {
        // The lock orders concurrent reports but does not wait for earlier ones to finish.
        synchronized (this) {
            sendWatchStatRequest(vid, dataKey, watchType, seekTime);
        }
    }
    
    @Override
    public void onProtocolRequestFinish(int reqId, int errCode,
            JceStruct request, JceStruct response) {
        requestId = -1;
        // Transport failures and server errors notify the UI without the request; only success
        // also passes the original request.
        if(errCode != 0 || response == null) {
            sendMessageToUI(this, errCode, true, false);
            return;
        }
        this.response = (ReportWatchStatResponse)response;
        errCode = this.response.errCode;
        if(this.response.errCode != 0) {
            sendMessageToUI( this, errCode, true, false);
            return;
        }
        sendMessageToUI( this, errCode, true, false, request);
    }

    public ReportWatchStatResponse getResponse() {
        return response;
    }
}
