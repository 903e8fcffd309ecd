/*
 * Sends a request that deletes the single video given to setData from the logged-in user's
 * history, then reports the outcome through BaseModel.sendMessageToUI. nNetWorkRequest holds the
 * id of the request in flight, or -1 when there is none. sendRequest returns the pending id
 * instead of sending again, and onProtocolRequestFinish resets the id to -1. setData must come
 * before sendRequest, because the item's id is read there.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ClearHistoryVideoRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ClearHistoryVideoResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDeleteParam;

import java.util.ArrayList;

/***
 * 清除历史视频的model
 *
 */
public class ClearHistoryVideoModel extends BaseModel implements IProtocolListener {
    private int nNetWorkRequest = -1;
    private int option; // 操作
    private String dataKey;
    private RmdVideoItem mItem;
    private ClearHistoryVideoRequest mRequest;
    private ClearHistoryVideoResponse mResponse;

    public void setData(RmdVideoItem item) {
        mItem = item;
    }
    public ClearHistoryVideoRequest getRequest() {
        return mRequest;
    }

    public ClearHistoryVideoResponse getResponse() {
        return mResponse;
    }

    /**
     * Returns the request id. It returns -1 with nothing sent when no account or account id is
     * available, or when the item id is empty.
     */
    public int sendRequest() {
        if (nNetWorkRequest != -1) {
            return nNetWorkRequest;
        }
        // The id is taken before the checks, and every early exit puts it back to -1 so a failed
        // attempt does not block later calls.
        nNetWorkRequest = ProtocolManager.createRequestId();
        mRequest =new  ClearHistoryVideoRequest();
        InnerUserAccount acc = LoginManager.getInstance().getUserAccount();
        if (acc == null || acc.getId() == null) {
            nNetWorkRequest = -1;
            return -1;
        }
        // The account id string is parsed into the long that ddwUserId carries.
        long accId = Long.parseLong(acc.getId());

        mRequest.ddwUserId = accId;
        mRequest.dwType = 0;
        mRequest.vcVideos = new ArrayList<VideoDeleteParam>();
        VideoDeleteParam mVideoDeleteParam =new VideoDeleteParam();
        if (mItem.id.length() > 0){
            mVideoDeleteParam.id = mItem.id;
            mVideoDeleteParam.idType = mItem.cIdType;
            mRequest.vcVideos.add(mVideoDeleteParam);
            sendRequest(nNetWorkRequest,mRequest, this);
            return nNetWorkRequest;
        }else{
            nNetWorkRequest =-1;
            return nNetWorkRequest;
        }
    }
    /**
     * This is a separate protected method, so a subclass can override how the built request is
     * dispatched.
     */
    protected void sendRequest(int requestId, JceStruct request,
                               IProtocolListener listener) {
        ProtocolManager.getInstance().sendRequest(requestId,
                request, listener);
    }
    @Override
    public void onProtocolRequestFinish(int requestId, int errorCode,
                                       JceStruct request, JceStruct response) {
        synchronized (this) {
            // Clearing the pending id lets the next sendRequest call build and send a new request.
            nNetWorkRequest = -1;
        }
        // If response is null the cast still succeeds, and getResponse then returns null.
        mResponse = (ClearHistoryVideoResponse) response;
        sendMessageToUI(this, errorCode, true, false);
    }

}
