package com.tencent.videopioneer.ona.model;

import android.content.Context;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.AbstractListModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetClassVppListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetClassVppListResponse;

import java.util.ArrayList;

/**
 * Loads one class's vpp list for a uin, pageSize items per request. Each non-empty response
 * replaces dataList after removeDuplicateTags.
 */
public class ClassVppListModel extends AbstractListModel {

    private long classId;
    private long uin;

    public ClassVppListModel(long uin, long classId) {
        init();
        this.uin = uin;
        this.classId = classId;
        dataList = new ArrayList<Object>();
        cacheEnabled = false;
    }

    /**
     * Affects only later requests; dataList and pageContext stay as they are.
     */
    public void setClassId(long classId) {
		this.classId = classId;
	}

    private int pageSize = 10;

    public void attachContext(Context context) {
    }

    /* (non-Javadoc)
     * @see com.tencent.videopioneer.ona.model.AbstractListModel#requestFirstPage()
     */
    @Override
    protected int requestFirstPage() {
        // The first page sends no pageContext; only requestNextPage passes the stored one.
        firstPageRequestId = ProtocolManager.createRequestId();

        GetClassVppListRequest request = new GetClassVppListRequest();
        request.setClassId(classId);
        request.setUin(uin);
        request.setNum(pageSize);

        ProtocolManager.getInstance().sendRequest(firstPageRequestId, request, this);
        return firstPageRequestId;
    }

    /* (non-Javadoc)
     * @see com.tencent.videopioneer.ona.model.AbstractListModel#requestNextPage()
     */
    @Override
    protected int requestNextPage() {
        nextPageRequestId = ProtocolManager.createRequestId();

        GetClassVppListRequest request = new GetClassVppListRequest(uin, classId, pageSize, pageContext);
        ProtocolManager.getInstance().sendRequest(nextPageRequestId, request, this);
        return nextPageRequestId;
    }

    /* (non-Javadoc)
     * @see com.tencent.videopioneer.ona.model.AbstractListModel#parseErrorCode(com.qq.taf.jce.JceStruct)
     */
    @Override
    protected int parseErrorCode(JceStruct resp) {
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
    protected String parsePageContext(JceStruct resp) {
        return resp == null ? "" : ((GetClassVppListResponse) resp).getPageContext();
    }

    /* (non-Javadoc)
     * @see com.tencent.videopioneer.ona.model.AbstractListModel#parseHasNext(com.qq.taf.jce.JceStruct)
     */
    @Override
    protected boolean parseHasNext(JceStruct resp) {
        return resp == null ? false : ((GetClassVppListResponse) resp).hasNext;
    }

    /* (non-Javadoc)
     * @see com.tencent.videopioneer.ona.model.AbstractListModel#parseItems(com.qq.taf.jce.JceStruct, boolean)
     */
    @Override
    protected ArrayList parseItems(JceStruct resp, boolean isGet) {
        return resp == null ? null : ((GetClassVppListResponse) resp).vppList;
    }

    @Override
    public void onProtocolRequestFinish(int reqId, int errCode, JceStruct req, JceStruct resp) {
        ArrayList items;
        synchronized (this) {
            // 请求ID
            boolean isFirstPage = false;
            // Any reqId other than the pending first-page id is treated as a next page.
            if (reqId == firstPageRequestId) {
                isFirstPage = true;
                firstPageRequestId = -1;

            } else {
                nextPageRequestId = -1;
            }

            // On failure or a null response, listeners are told there are no more pages.
            if (errCode != 0 || resp == null) {
                notifyDataChanged(this, errCode, isFirstPage, false);
            } else {
                pageContext = parsePageContext(resp);
                hasNextPage = parseHasNext(resp);
                items = parseItems(resp, false);
 
                // An empty page keeps the current dataList.
                if (items == null || items.size() == 0) {
                    notifyDataChanged(this, errCode, isFirstPage, hasNextPage);
                    return;
                }
                if(!items.isEmpty()) {
                	items = PersonalInterestTagsModel.removeDuplicateTags(items);
                    // Replaces rather than appends, so after a next page dataList holds only that
                    // page.
                    dataList = items;

                    // 数据
                    notifyDataChanged(this, errCode, isFirstPage, hasNextPage);
                }
            }

            firstPageRequestId = -1;
        }// end of synchronized
    }
}
