/*
 * Submits user feedback text. submitFeedback sends a FeedbackRequest unless the content is empty
 * or a request is pending, and onProtocolRequestFinish clears the pending id and passes the result
 * code to the UI.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.FeedbackRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.FeedbackResponse;

public class FeedbackModel extends BaseModel implements IProtocolListener {

    protected int requestId = -1;

    public void submitFeedback(String content) {
        if (!TextUtils.isEmpty(content) && requestId == -1) {
            requestId = ProtocolManager.createRequestId();
            FeedbackRequest request = new FeedbackRequest();
            request.content = content;
            ProtocolManager.getInstance().sendRequest(requestId, request, this);
        }
    }

    @Override
    public void onProtocolRequestFinish(int requestId, int errorCode, JceStruct request, JceStruct response) {
        this.requestId = -1;
        // Transport errors are reported directly; otherwise the server's errCode is passed on, so
        // 0 reaches the UI only when both succeeded.
        sendMessageToUI(this, errorCode == 0 ? ((FeedbackResponse)response).errCode : errorCode, true, false);
    }
}
