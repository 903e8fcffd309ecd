/*
 * Loads a watching page for a data key on a worker thread, caches the latest successful response
 * in a file, and pages forward through change. refreshData hands refreshDataFromNetWork to
 * TempThreadManager. That method sends at most one request at a time, tracked in
 * nRefreshNetWorkRequest, which every reply clears. processResponse stores the response, notifies
 * the UI, writes the serialized response to the cache file and saves its pageContext, which change
 * then turns into the next page number.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.manager.ModelConst;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.ProtocolPackage;
import com.tencent.videopioneer.ona.protocol.vidpioneer.WatchingPageRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.WatchingPageResponse;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.ona.utils.FileUtil;

public class DetailWatchingPageModel extends BaseModel implements IProtocolListener {
    /**
     * Page context of the last successful response; it stays empty until one arrives, so change
     * does nothing before then.
     */
    private String mPageContext = "";
    private String mDataKey;
    /**
     * Page number sent as the request's pageContext; it starts at "0".
     */
    private String mPage = "0";
    protected int nRefreshNetWorkRequest = -1;
    private WatchingPageResponse mWatchingPageResponse;
    private boolean mIsNeedFileCache = true;
    private String CACHE_FILE_NAME;

    public DetailWatchingPageModel(String dataKey) {
        CACHE_FILE_NAME = ModelConst.getDetailWatchPageCachePath(0);
        // A null key is stored as an empty string, so the request never carries null.
        if(dataKey == null) mDataKey = "";
        else mDataKey = dataKey;
    }

    public void refreshData() {
        TempThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                refreshDataFromNetWork();
            }
        });
    }

    public WatchingPageResponse getResponse(){
        return mWatchingPageResponse;
    }

    protected int refreshDataFromNetWork() {
        int requestId = 0;
        // A pending request is reused: its id is returned and nothing new is sent.
        if (nRefreshNetWorkRequest != -1) {
            requestId = nRefreshNetWorkRequest;
        }else{
            requestId = ProtocolManager.createRequestId();
            nRefreshNetWorkRequest = requestId;

            JceStruct request = createRequest();
            ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, request, this);
        }
        return requestId;
    }

    public void change(){
        // Contexts shorter than three characters are ignored.
        if(mPageContext == null || mPageContext.length() < 3) return;
        // A context starting with "0" carries a number from index 2 on, and the next page is that
        // number plus one, so "0_4" gives mPage "5". A non-numeric tail makes parseInt throw. Any
        // other prefix restarts at page "0".
        if(mPageContext.startsWith("0")){
            mPage = mPageContext.substring(2,mPageContext.length());
            mPage = String.valueOf(Integer.parseInt(mPage)+1);
        }else{
            mPage = "0";
        }

        refreshData();
    }

    private JceStruct createRequest() {
        WatchingPageRequest request = new WatchingPageRequest();
        request.dataKey = mDataKey;
        request.pageContext = mPage;
        return request;
    }

    @Override
    public void onProtocolRequestFinish(int requestId, int errorCode, JceStruct request, JceStruct response) {
        synchronized (this) {
            if (errorCode == 0 && response != null) {
                processResponse(requestId, request, response, true);
            } else {
                // On a transport error or a null reply, the pending marker is cleared so
                // refreshData can retry, and the UI gets the error as a first-page failure.
                nRefreshNetWorkRequest = -1;
                sendMessageToUI(this, errorCode, true, false);
            }
        }
    }

    public void processResponse(int requestId, JceStruct request, JceStruct response, boolean isFirstPageRequest) {
        mWatchingPageResponse = (WatchingPageResponse)response;

        int errorCode = mWatchingPageResponse.errCode;
        if(mWatchingPageResponse.errCode == 0){
            nRefreshNetWorkRequest = -1;
            sendMessageToUI(this, errorCode, true, false);
            // Only server-successful responses reach the cache file, each one overwriting the
            // previous one.
            byte []data = ProtocolPackage.jceStructToUTF8Byte(response);
            FileUtil.write2File(data, CACHE_FILE_NAME);
            mPageContext = mWatchingPageResponse.pageContext;
        }else{
            nRefreshNetWorkRequest = -1;
            sendMessageToUI(this, errorCode, isFirstPageRequest, false);
        }
    }
}
