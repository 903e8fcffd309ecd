/*
 * Deletes one feed by id. deleteFeed sends a single-id FeedDelRequest, and onProtocolRequestFinish
 * clears the pending id and reports the result to the UI. requestId is -1 while idle, so a second
 * call made before the reply arrives is dropped.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.feed.FeedDelRequest;
import com.tencent.videopioneer.ona.protocol.feed.FeedDelResponse;

import java.util.ArrayList;

public class FeedDeleteModel extends BaseModel implements IProtocolListener {

    protected int requestId = -1;

    public void deleteFeed(long feedId) {
        if ((feedId > 0) && (requestId == -1)) {
            requestId = ProtocolManager.createRequestId();
            FeedDelRequest request = new FeedDelRequest();
            request.feedIdList  = new ArrayList<Long>();
            request.feedIdList.add(feedId);
            ProtocolManager.getInstance().sendRequest(requestId, request, this);
        }
    }

    @Override
    public void onProtocolRequestFinish(int requestId, int errorCode, JceStruct request, JceStruct response) {
        this.requestId = -1;
        // A transport error is reported as it is; otherwise the server's errCode from the response
        // is reported, so 0 reaches the UI only when both succeeded.
        sendMessageToUI(this, errorCode == 0 ? ((FeedDelResponse)response).errCode : errorCode, true, false);
    }
}
