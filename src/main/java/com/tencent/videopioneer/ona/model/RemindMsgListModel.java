/*
 * Supplies the reminder message list to AbstractListModel, ten messages per page.
 * sendRefreshDataRequest sends an empty pageContext to start a fresh load, and
 * sendGetNextPageRequest sends mPageContext to fetch the next page. Both store the new id in the
 * base class's request field and return it. The other overrides read errCode, pageContext, isOver
 * and msgList from a GetRemindMsgListResponse, and onLoadSuccessProcessData merges a page into
 * mDataList.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.AbstractListModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.feed.GetRemindMsgListRequest;
import com.tencent.videopioneer.ona.protocol.feed.GetRemindMsgListResponse;

import java.util.ArrayList;

/**
 * 加载提醒消息列表model
 */
public class RemindMsgListModel extends AbstractListModel {

    private int pageSize = 10;//每页个数
    /**
     * Returns the base class's data list field itself, so callers see later changes to it.
     */
    public ArrayList getMsgList() {
        return mDataList;
    }
    @Override
    protected int sendRefreshDataRequest() {
        GetRemindMsgListRequest request = new GetRemindMsgListRequest();
        request.pageSize = pageSize;
        request.pageContext = "";

        nRefreshNetWorkRequest = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, request, this);
        return nRefreshNetWorkRequest;
    }

    @Override
    protected int sendGetNextPageRequest() {
        GetRemindMsgListRequest request = new GetRemindMsgListRequest();
        request.pageSize = pageSize;
        request.pageContext = mPageContext;
        nNextPageNetWorkRequest = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(nNextPageNetWorkRequest, request, this);
        return nNextPageNetWorkRequest;
    }

    @Override
    protected int checkResponseIsSuccess(JceStruct response) {
        // A null response, or a success without a list, maps to -862; otherwise the response's
        // own errCode is returned.
        if (response == null) {
            return -862;
        }
        GetRemindMsgListResponse resp = (GetRemindMsgListResponse) response;
        if(resp.errCode == 0 && resp.msgList != null) {//数据成功返回
            return 0;
        }
        return resp.errCode != 0 ? resp.errCode : -862;
    }

    @Override
    protected String getPageContextFromResponse(JceStruct response) {
        GetRemindMsgListResponse resp = (GetRemindMsgListResponse) response;
        return resp.pageContext;
    }

    @Override
    protected boolean getHasNextPageFromResponse(JceStruct response) {
        GetRemindMsgListResponse resp = (GetRemindMsgListResponse) response;
        return !resp.isOver;
    }

    @Override
    protected ArrayList getResponseResultList(JceStruct response, boolean isReset) {
        if( response == null){
            return null;
        }
        GetRemindMsgListResponse resp = (GetRemindMsgListResponse) response;
        return  resp.msgList;
    }

    @Override
    protected void onLoadSuccessProcessData(JceStruct response, boolean isReset,int errCode) {
        if( response == null){
            return;
        }
        ArrayList list = getResponseResultList(response, isReset);

        // A refresh with an empty list keeps the old data and only marks that no further page
        // exists. A non-empty refresh replaces mDataList and drops any prefetched next page.
        if (isReset) {// 刷新
            if (!list.isEmpty()) {
                mDataList.clear();
                mNextPageData.clear();
                mDataList.addAll(0, list);

            } else {// 刷新结果为空
                mHasNextPage = false;
            }
            sendMessageToUI(this, errCode, isReset, mHasNextPage);// 刷新完成
            // After a refresh, the next page is fetched in the background when prefetching is on,
            // and the flag marks that its reply must be held back.
            if (mHasNextPage && isNeedPreReadNextPage) {// 还有下一页
                getNextPageFromNetWork();
                mNextPageIsBackgroundRequest = true;
            }
        } else {// 加载更多
            // A prefetched page goes into mNextPageData without telling the UI, and the flag is
            // cleared so the next load-more reply is shown.
            if (mNextPageIsBackgroundRequest) {// 预加载的下一页，先缓存
                mNextPageData.addAll(list);
                mNextPageIsBackgroundRequest = false;
            } else {
                // Items already in mDataList by equals are skipped, and an empty page ends paging.
                for (int i = 0; i < list.size(); i++) {// 去重
                    if (!mDataList.contains(list.get(i))) {
                        mDataList.add(list.get(i));
                    }
                }
                if (list.isEmpty()) {
                    mHasNextPage = false;
                }
                onNextPageLoaded(list);
                sendMessageToUI(this,errCode, isReset, mHasNextPage);

                // 还有下一页且允许预加载
                if (mHasNextPage && isNeedPreReadNextPage) {
                    // 加载下一页
                    getNextPageFromNetWork();
                    //标记正在预加载
                    mNextPageIsBackgroundRequest = true;
                }
            }

        }
    }
}
