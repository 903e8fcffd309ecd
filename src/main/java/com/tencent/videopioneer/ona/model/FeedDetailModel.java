/*
 * Fetches one feed's detail. requestFeedDetail sends a FeedDetailRequest unless one is pending,
 * onProtocolRequestFinish stores the response and tells the UI, and getFeedItem reads the item
 * from the stored response. Only one request is in flight at a time.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.feed.FeedDetailRequest;
import com.tencent.videopioneer.ona.protocol.feed.FeedDetailResponse;
import com.tencent.videopioneer.ona.protocol.feed.FeedItem;
import com.tencent.videopioneer.ona.utils.Logger;

public class FeedDetailModel extends BaseModel implements IProtocolListener {

    public FeedDetailResponse response;
    private int requestId = -1;

    /**
     * Returns the pending id if a request is in flight, the new id if one is sent, or -1 when
     * feedId is not positive.
     */
    public int requestFeedDetail(long feedId, long locateCmtId) {
        int requestId = -1;
        if (this.requestId != -1)
            return this.requestId;
        if (feedId > 0) {
            Logger.verbose("FeedDetailModel", "sendRequest feedId" + ":" + "" + feedId);
            requestId = this.requestId = ProtocolManager.createRequestId();
            FeedDetailRequest request = new FeedDetailRequest();
            request.feedId = feedId;
            request.locateCmtId = locateCmtId;
            sendRequest(requestId, request, this);
        }
        return requestId;
    }

    public FeedItem getFeedItem() {
        return response != null ? response.item : null;
    }

    /**
     * Kept as a separate protected method so a subclass can override how the request is sent.
     */
    protected void sendRequest(int requestId, JceStruct request, IProtocolListener listener) {
        ProtocolManager.getInstance().sendRequest(requestId, request, listener);
    }

    @Override
    public void onProtocolRequestFinish(int pid, int errCode, JceStruct req, JceStruct resp) {
        synchronized (this) {
            this.requestId = -1;
        }
        Logger.verbose("FeedDetailModel", "onProtocolRequestFinish:" + errCode);
        if (errCode == 0) {
            // Stored only on transport success; on an error the previous response stays, so
            // getFeedItem can still return the earlier item.
            response = (FeedDetailResponse) resp;
            // The server's own errCode replaces the zero transport code, so the UI also sees
            // server-side failures.
            errCode = response.errCode;
        }
        sendMessageToUI(this, errCode, true, false);
    }

}
