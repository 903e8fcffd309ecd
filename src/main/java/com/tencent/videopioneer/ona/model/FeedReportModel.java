/*
 * Reports one feed id for the logged-in user as a ReportFrdRequest and ignores the result, because
 * the completion callback is empty.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.feed.ReportFrdRequest;

import java.util.ArrayList;

/**
 * FEED上报Model，网络请求彻底完成时不回调上层
 *
 */
public class FeedReportModel implements IProtocolListener {

    /**
     * Parsed once from the login user id in the constructor; it stays 0 when parsing throws, and
     * then every report is dropped.
     */
    private long vuid;

    public FeedReportModel() {
        try{
            vuid = Long.parseLong(LoginManager.getInstance().getUserId());
        }catch(Exception e) {

        }
    }

    public void reportFeed(long ddwFeedId) {
        // A user id or feed id of zero or less sends nothing.
        if(vuid <= 0 || ddwFeedId <= 0) {
            return;
        }

        ReportFrdRequest request = new ReportFrdRequest();
        request.ddwVuid = vuid;
        request.vecddwFeedId = new ArrayList();
        request.vecddwFeedId.add(ddwFeedId);
        // Each call gets a fresh id, so several reports can be pending at once.
        int requestId = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(requestId, request, this);
    }

    @Override
    public void onProtocolRequestFinish(int reqId, int errCode, JceStruct request, JceStruct response) {

    }
}
