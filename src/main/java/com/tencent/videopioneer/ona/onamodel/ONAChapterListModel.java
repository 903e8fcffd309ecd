/*
 * Loads a channel's chapter list as pages of ItemHolder rows by filling in the hooks of
 * BasePreGetNextPageModel. loadData works on a TempThreadManager thread. It reports rows already
 * held; if there are none, it can restore the first page from a file cache, and in every case it
 * then asks for a network refresh. The refresh request carries an empty page context, while
 * next-page requests carry mPageContext from the last response. When file caching is on, each
 * non-empty first-page response is written to the same cache file that loadData reads.
 */
package com.tencent.videopioneer.ona.onamodel;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.manager.ModelConst;
import com.tencent.videopioneer.ona.model.base.BasePreGetNextPageModel;
import com.tencent.videopioneer.ona.onaview.ONAViewTools;
import com.tencent.videopioneer.ona.onaview.ONAViewTools.ItemHolder;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.ProtocolPackage;
import com.tencent.videopioneer.ona.protocol.jce.ChannelDataRequest;
import com.tencent.videopioneer.ona.protocol.jce.ChannelDataResponse;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.ona.utils.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ONAChapterListModel extends BasePreGetNextPageModel<ItemHolder> {
    private String mChannelId;
    /**
     * The same map instance is handed to ONAViewTools.processResponse both when restoring from
     * cache and when parsing network pages, across all pages and reloads of this model.
     */
    private HashMap<String, String> mGroupIdMap = new HashMap<String, String>();
    /**
     * Off by default. It gates both the cache read in loadData and the cache write in
     * onLoadSuccessProcessData, so setIsNeedFileCache must be called before loadData for cached
     * rows to show first.
     */
    private boolean mIsNeedFileCache = false;
    private String cacheFilePath = null ;

    public ONAChapterListModel(String channelId) {
        mChannelId = channelId;
        mNextPageData = new ArrayList<ItemHolder>();
        // The path depends only on the channel id, so two models for the same channel read and
        // write the same file.
        cacheFilePath = ModelConst.getChapterListModelCachePath(mChannelId);
    }

    public void loadData() {
        TempThreadManager.getInstance().execute(new Runnable() {
            public void run() {
                // Rows already in memory are reported with code 0 straight away, and the network
                // refresh at the end still runs.
                if (mDataList.size() > 0) {
                    sendMessageToUI(ONAChapterListModel.this, 0, true, mHasNextPage);
                } else {
                    if (mIsNeedFileCache) {
                        ChannelDataResponse response = new ChannelDataResponse();
                        boolean result = ProtocolPackage.readFromCache(response, cacheFilePath);
                        // A failed read, a null list or an empty list leaves the model empty and
                        // sends no message here, so only the network result reaches the UI.
                        if (result && response.data != null && !response.data.isEmpty()) {
                            // The last argument is false, which matches what getResponseResultList
                            // passes for a first page; only first-page responses are ever written
                            // to the cache.
                            ArrayList<ItemHolder> dataList = ONAViewTools.processResponse(response.data, mGroupIdMap, false);
                            // The cached page replaces any held rows, and its pageContext and
                            // hasNextPage are restored so a next-page request can continue from
                            // where the cached response ended.
                            mDataList.clear();
                            mNextPageData.clear();
                            mDataList.addAll(dataList);
                            mPageContext = response.pageContext;
                            mHasNextPage = response.hasNextPage;
                            sendMessageToUI(ONAChapterListModel.this, 0, true, mHasNextPage);
                        }
                    }
                }
                // This runs on every loadData, whether rows came from memory, from the cache or
                // not at all, so any shown data is followed by a fresh fetch request.
                refreshDataFromNetWork();
            };
        });
    }

    @Override
    public void doRreRead() {
        if(mDataList.isEmpty()) {
            //如果本地没有数据，则再加载一次
            loadData();
        }
    }

    public void setIsNeedFileCache(boolean mIsNeedFileCache) {
        this.mIsNeedFileCache = mIsNeedFileCache;
    }

    @Override
    protected int sendRefreshDataRequest() {
        // The id is kept in nRefreshNetWorkRequest and also returned, so a response delivered to
        // this listener can be matched to the refresh.
        nRefreshNetWorkRequest = ProtocolManager.createRequestId();
        // The refresh always sends an empty page context, unlike sendGetNextPageRequest, which
        // sends the mPageContext taken from a previous response.
        ChannelDataRequest request = new ChannelDataRequest(mChannelId, "");
        ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, request, this);
        return nRefreshNetWorkRequest;
    }

    @Override
    protected int sendGetNextPageRequest() {
        nNextPageNetWorkRequest = ProtocolManager.createRequestId();
        ChannelDataRequest request = new ChannelDataRequest(mChannelId, mPageContext);
        ProtocolManager.getInstance().sendRequest(nNextPageNetWorkRequest, request, this);
        return nNextPageNetWorkRequest;
    }

    @Override
    protected int checkResponseIsSuccess(JceStruct response) {
        // Success needs errCode 0 and a non-null data list. A null response gives -862, and
        // otherwise the server errCode is passed through; for example, errCode 5 returns 5.
        if (response == null) {
            return -862;
        }
        ChannelDataResponse dataResponse = (ChannelDataResponse) response;
        if (dataResponse.errCode == 0 && dataResponse.data != null) {
            return 0;
        }
        return dataResponse.errCode;
    }

    @Override
    protected String getPageContextFromResponse(JceStruct response) {
        if (response == null) {
            // A null response yields an empty context rather than null.
            return "";
        }
        ChannelDataResponse dataResponse = (ChannelDataResponse) response;
        return dataResponse.pageContext;
    }

    @Override
    protected boolean getHasNextPageFromResponse(JceStruct response) {
        if (response == null) {
            // A null response is treated as having no next page.
            return false;
        }
        ChannelDataResponse dataResponse = (ChannelDataResponse) response;
        return dataResponse.hasNextPage;
    }

    @Override
    protected ArrayList<ItemHolder> getResponseResultList(
            JceStruct response, boolean isFirstPageRequest) {
        if (response == null) {
            // A null response yields a null list instead of an empty one.
            return null;
        }
        ChannelDataResponse dataResponse = (ChannelDataResponse) response;
        // The flag is false for a refresh and true for a next-page load.
        return ONAViewTools.processResponse(dataResponse.data, mGroupIdMap, !isFirstPageRequest);
    }

    @Override
    protected void onLoadSuccessProcessData(JceStruct response, boolean isFirstPageRequest, int errorCode) {
        // Base processing runs first. The cache write follows, and only for first-page responses
        // with at least one row, so an empty refresh never overwrites the cache file.
        super.onLoadSuccessProcessData(response, isFirstPageRequest, errorCode);
        if (isFirstPageRequest && mIsNeedFileCache) {
            ChannelDataResponse dataResponse = (ChannelDataResponse) response;
            if (dataResponse != null && dataResponse.data != null && !dataResponse.data.isEmpty()) {
                // The whole response, including pageContext and hasNextPage, is serialised so that
                // loadData can restore paging state along with the rows.
                byte[] fileData = ProtocolPackage.jceStructToUTF8Byte(dataResponse);
                FileUtil.write2File(fileData, cacheFilePath);
            }
        }
    }
}
