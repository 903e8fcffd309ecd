/*
 * Sends a bad-video report for the stored data key with the chosen bad types through
 * ProtocolManager. This model is the listener, and its completion callback does nothing, so no
 * state changes and the UI gets no message.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.BadVideoReportRequest;

import java.util.ArrayList;

public class BadVideoReportModel extends BaseModel implements IProtocolListener{
    
    /**
     * -1 means no request is pending; reportBadVideo returns at once for any other value.
     */
    private int requestId = -1;
    
    private String dataKey = "";
    
    public BadVideoReportModel(String dataKey){
        this.dataKey = dataKey;
    }

    /**
     * The caller's list is put into the request by reference, with no checks on it.
     */
    public void reportBadVideo(ArrayList badtype) {
        if(requestId != -1) {
            return;
        }
        
        BadVideoReportRequest request = new BadVideoReportRequest();
        request.dataKey = this.dataKey;
        request.badtype = badtype;
        sendRequest(requestId, request, this);
    }
    
    /**
     * Protected so a subclass can replace the transport; by default it forwards to the
     * ProtocolManager singleton.
     */
    protected void sendRequest(int requestId,JceStruct jceRequest,IProtocolListener listener){
	    ProtocolManager.getInstance().sendRequest(requestId, jceRequest, listener);
    }
    
    @Override
    public void onProtocolRequestFinish(int reqId, int errCode,
            JceStruct request, JceStruct response) {
        
    }
}
