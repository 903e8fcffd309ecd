/*
 * Loads the list for one class and user, ten items at a time, through the AbstractListModel hooks.
 * sendRefreshDataRequest and sendGetNextPageRequest each create a request id, store it in the
 * matching field and send the request. onProtocolRequestFinish compares the reply's id with the
 * refresh id to decide whether the reply is the first page. On success it takes the page context
 * and has-next flag from the response, removes duplicates from the list through
 * PersonalInterestTagsModel.removeDuplicateTags and puts the result in place of mDataList rather
 * than appending it. Caching is turned off in the constructor.
 */
package com.tencent.videopioneer.ona.model;

import android.content.Context;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.AbstractListModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetClassVppListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetClassVppListResponse;

import java.util.ArrayList;

public class ClassVppListModel extends AbstractListModel {

    private long classId;
    private long uin;

    public ClassVppListModel(long uin, long classId) {
        // mDataList is given a fresh empty list after clearData, so the model starts with no
        // items.
        clearData();
        this.uin = uin;
        this.classId = classId;
        mDataList = new ArrayList<Object>();
        cacheEnabled = false;
    }

    /**
     * Only affects requests sent afterwards; items already in mDataList are left as they are.
     */
    public void setClassId(long classId) {
		this.classId = classId;
	}

    /**
     * Item count asked for by both the first-page request and the next-page request.
     */
    private int pageSize = 10;

    /**
     * Does nothing; the model keeps no reference to the context.
     */
    public void attachContext(Context context) {
    }

    /* (non-Javadoc)
     * @see com.tencent.videopioneer.ona.model.AbstractListModel#requestFirstPage()
     */
    @Override
    protected int sendRefreshDataRequest() {
        nRefreshNetWorkRequest = ProtocolManager.createRequestId();

        GetClassVppListRequest request = new GetClassVppListRequest();
        // No page context is set here, unlike the next-page request, which passes mPageContext.
        request.setClassId(classId);
        request.setUin(uin);
        request.setNum(pageSize);

        ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, request, this);
        return nRefreshNetWorkRequest;
    }

    /* (non-Javadoc)
     * @see com.tencent.videopioneer.ona.model.AbstractListModel#requestNextPage()
     */
    @Override
    protected int sendGetNextPageRequest() {
        nNextPageNetWorkRequest = ProtocolManager.createRequestId();

        // mPageContext is the value stored from the last successful reply in
        // onProtocolRequestFinish.
        GetClassVppListRequest request = new GetClassVppListRequest(uin, classId, pageSize, mPageContext);
        ProtocolManager.getInstance().sendRequest(nNextPageNetWorkRequest, request, this);
        return nNextPageNetWorkRequest;
    }

    /* (non-Javadoc)
     * @see com.tencent.videopioneer.ona.model.AbstractListModel#parseErrorCode(com.qq.taf.jce.JceStruct)
     */
    @Override
    protected int checkResponseIsSuccess(JceStruct resp) {
        // A missing response is reported with the fixed code -862 instead of a server code.
        if (resp == null)
            return -862;
        else {
            return ((GetClassVppListResponse) resp).errCode;
        }
    }

    /* (non-Javadoc)
     * @see com.tencent.videopioneer.ona.model.AbstractListModel#parsePageContext(com.qq.taf.jce.JceStruct)
     */
    @Override
    protected String getPageContextFromResponse(JceStruct resp) {
        // With no response, the page context becomes the empty string.
        return resp == null ? "" : ((GetClassVppListResponse) resp).getPageContext();
    }

    /* (non-Javadoc)
     * @see com.tencent.videopioneer.ona.model.AbstractListModel#parseHasNext(com.qq.taf.jce.JceStruct)
     */
    @Override
    protected boolean getHasNextPageFromResponse(JceStruct resp) {
        return resp == null ? false : ((GetClassVppListResponse) resp).hasNext;
    }

    /* (non-Javadoc)
     * @see com.tencent.videopioneer.ona.model.AbstractListModel#parseItems(com.qq.taf.jce.JceStruct, boolean)
     */
    @Override
    protected ArrayList getResponseResultList(JceStruct resp, boolean isGet) {
        // isGet is not read; the response's vppList is returned as it is and may be null.
        return resp == null ? null : ((GetClassVppListResponse) resp).vppList;
    }

    @Override
    public void onProtocolRequestFinish(int reqId, int errCode, JceStruct req, JceStruct resp) {
        ArrayList items;
        // Clearing the in-flight ids and replacing the list happen under the model's lock.
        synchronized (this) {
            // 请求ID
            boolean isFirstPage = false;
            // A reply whose id differs from the refresh id is treated as a next page, and the
            // next-page id is cleared.
            if (reqId == nRefreshNetWorkRequest) {
                isFirstPage = true;
                nRefreshNetWorkRequest = -1;

            } else {
                nNextPageNetWorkRequest = -1;
            }

            // A failed or missing reply reports no further pages and leaves mPageContext,
            // mHasNextPage and mDataList unchanged.
            if (errCode != 0 || resp == null) {
                sendMessageToUI(this, errCode, isFirstPage, false);
            } else {
                mPageContext = getPageContextFromResponse(resp);
                mHasNextPage = getHasNextPageFromResponse(resp);
                items = getResponseResultList(resp, false);
 
                // An empty page still updates the stored paging state and reports it, but
                // mDataList keeps its previous items.
                if (items == null || items.size() == 0) {
                    sendMessageToUI(this, errCode, isFirstPage, mHasNextPage);
                    return;
                }
                if(!items.isEmpty()) {
                	items = PersonalInterestTagsModel.removeDuplicateTags(items);
                    // The new page takes the place of the whole list, so after a next-page reply
                    // mDataList holds only that page's items.
                    mDataList = items;

                    // 数据
                    sendMessageToUI(this, errCode, isFirstPage, mHasNextPage);
                }
            }

        }// end of synchronized
    }
}
