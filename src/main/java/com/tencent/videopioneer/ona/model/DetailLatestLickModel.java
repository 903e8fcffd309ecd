/*
 * Fetches one page of the latest-like list for a video and tells the UI whether it is the first
 * page and whether more pages follow. getLatestLikeList stores the paging parameters and sends
 * only when no request is pending. onProtocolRequestFinish clears the pending marker and keeps the
 * response for getLatestLikeResponse. It derives the paging flags from the stored message id and
 * the response's cIsOver.
 */
package com.tencent.videopioneer.ona.model;

import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.LatestLikeListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.LatestLikeListResponse;

public class DetailLatestLickModel extends BaseModel implements IProtocolListener {
    /**
     * -1 means no request is pending; any other value makes getLatestLikeList return without
     * sending.
     */
    private int nRefreshNetWorkRequest = -1;

    private byte cOpType = 1;
    private short requestNum = 20;
    private long requestTime = 0;

    private String mVid;
    private byte ctype;

    private long ddwMsgId = 0;

    private byte pageFlag;

    private LatestLikeListResponse mLatestLikeListResponse;


    public void getLatestLikeList(String vid, byte ctype, long ddwMsgId, byte pageflag) {
        if (nRefreshNetWorkRequest == -1) {
            mVid = vid;
            this.ctype = ctype;
            this.ddwMsgId = ddwMsgId;
            pageFlag = pageflag;
            Log.d("222","like data is");
            LatestLikeListRequest latestLikeListRequest = new LatestLikeListRequest();
            latestLikeListRequest.strVid = mVid;
            latestLikeListRequest.cType = this.ctype;
            latestLikeListRequest.ddwMsgId = ddwMsgId;
            // Current time in whole seconds since the epoch, narrowed to int.
            latestLikeListRequest.dwTime = (int) (System.currentTimeMillis() / 1000);
            latestLikeListRequest.cOpType = cOpType;
            latestLikeListRequest.cPageFlag = pageflag;
            latestLikeListRequest.wReqNum = requestNum;
            Log.d("222", "getLatestLikeList");
            // The value returned by the manager is stored here; while it differs from -1, further
            // calls send nothing until a reply resets it.
            nRefreshNetWorkRequest = ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, latestLikeListRequest, this);
        }
    }

    public LatestLikeListResponse getLatestLikeResponse(){
        return mLatestLikeListResponse;
    }

    /**
     * A message id of 0, as passed to the last getLatestLikeList call, marks the first page.
     */
    private boolean isFirstPage() {
        return ddwMsgId == 0;
    }

    /**
     * A cIsOver of 0 means more pages exist; any other value means the list is over.
     */
    private boolean isHasNextPage(byte isHasNextPage) {
        return isHasNextPage == 0;
    }

    @Override
    public void onProtocolRequestFinish(int requestId, int errorCode, JceStruct request, JceStruct response) {
        // Cleared for every reply without comparing requestId, so the next getLatestLikeList call
        // may send.
        nRefreshNetWorkRequest = -1;
        if (errorCode == 0) {
            mLatestLikeListResponse = (LatestLikeListResponse) response;
            if (mLatestLikeListResponse.getErrCode()==0){
                sendMessageToUI(this, errorCode, isFirstPage(), isHasNextPage(mLatestLikeListResponse.cIsOver));
                return;
            }
            // On a server error the response just stored is kept, so the failure message below
            // still reads its cIsOver.
            errorCode = mLatestLikeListResponse.getErrCode();
        }
        // no response yet when the first request fails
        sendMessageToUI(this, errorCode, isFirstPage(), mLatestLikeListResponse != null && isHasNextPage(mLatestLikeListResponse.cIsOver));
    }
}
