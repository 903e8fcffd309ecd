/*
 * Requests a user's data in two kinds of ReqDetailInfo entries: type 1, sized by pageSize (50),
 * and type 2, sized by tagPageSize (10) and carrying the page context. A refresh asks for both,
 * and a next page asks for type 2 only. requestClassList and requestNextTags send type-1-only and
 * type-2-only requests under the refresh id. onProtocolRequestFinish keeps the raw response, lets
 * getResponseResultList store any non-empty first class list, advances mPageContext from the
 * hot-tag context and appends the hot-tag list to mDataList.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.AbstractListModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.InterestFoundRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.InterestFoundResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ReqDetailInfo;

import java.util.ArrayList;

public class InterestFoundModel extends AbstractListModel {

    private InterestFoundResponse response;
    private long vuid;
    private final int pageSize = 50;
    private int tagPageSize = 10;
    /**
     * Holds the last non-empty class list seen in any reply; an empty or missing list leaves the
     * previous one.
     */
    private ArrayList classList;

    public InterestFoundModel(long vuid) {
        clearData();
        this.mDataList = new ArrayList();
        this.cacheEnabled = false;
        this.vuid = vuid;
    }

    public InterestFoundResponse getResponse() {
        return this.response;
    }

    /**
     * 构建首页请求数据
     *
     * @return
     */
    private ArrayList buildFirstPageReqs() {
        // Neither entry carries a page context, so both lists start from the beginning.
        ReqDetailInfo classReqDetailInfo = new ReqDetailInfo(1, pageSize, null);
        ReqDetailInfo hotInfoFdetailInfo = new ReqDetailInfo(2, tagPageSize, null);

        ArrayList<ReqDetailInfo> reqDetailInfos = new ArrayList<ReqDetailInfo>(2);
        reqDetailInfos.add(classReqDetailInfo);
        reqDetailInfos.add(hotInfoFdetailInfo);
        return reqDetailInfos;
    }

    /**
     * 构造标签请求数据
     *
     * @return
     */
    private ArrayList buildTagReqs() {
        // Passes the stored mPageContext, so the server continues after the last tag page.
        ReqDetailInfo hotInfoFdetailInfo = new ReqDetailInfo(2, tagPageSize, mPageContext);
        ArrayList<ReqDetailInfo> reqDetailInfos = new ArrayList<ReqDetailInfo>(1);
        reqDetailInfos.add(hotInfoFdetailInfo);
        return reqDetailInfos;
    }

    /**
     * 构造分类请求数据
     *
     * @return
     */
    private ArrayList buildClassReqs() {
        ReqDetailInfo classReqDetailInfo = new ReqDetailInfo(1, pageSize, null);
        ArrayList<ReqDetailInfo> reqDetailInfos = new ArrayList<ReqDetailInfo>();
        reqDetailInfos.add(classReqDetailInfo);
        return reqDetailInfos;
    }

    /**
     * Builds the same single type-2 entry as buildTagReqs, continuing from mPageContext.
     */
    private ArrayList buildNextTagReqs() {
        ReqDetailInfo hotInfoFdetailInfo = new ReqDetailInfo(2, tagPageSize, mPageContext);
        ArrayList<ReqDetailInfo> reqDetailInfos = new ArrayList<ReqDetailInfo>(1);
        reqDetailInfos.add(hotInfoFdetailInfo);
        return reqDetailInfos;
    }

    /**
     * 只请求分类
     *
     * @return
     */
    public int requestClassList() {
        // Sent under the refresh id, so onProtocolRequestFinish treats its reply as a first page.
        nRefreshNetWorkRequest = ProtocolManager.createRequestId();

        InterestFoundRequest param = new InterestFoundRequest();
        param.setDdwVuid(vuid);
        param.setVecReqInfo(buildClassReqs());
        ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, param, this);
        return nRefreshNetWorkRequest;
    }

    //请求下一页数据
    public int requestNextTags() {
        // Also stored as the refresh id, so although it continues the tag list, its reply is
        // reported to the UI as a first page.
        nRefreshNetWorkRequest = ProtocolManager.createRequestId();
        InterestFoundRequest param = new InterestFoundRequest();
        param.setDdwVuid(vuid);
        param.setVecReqInfo(buildNextTagReqs());
        ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, param, this);
        return nRefreshNetWorkRequest;
    }

    @Override
    protected int sendRefreshDataRequest() {
        nRefreshNetWorkRequest = ProtocolManager.createRequestId();

        InterestFoundRequest param = new InterestFoundRequest();
        param.setDdwVuid(vuid);
        param.setVecReqInfo(buildFirstPageReqs());

        ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, param, this);
        return nRefreshNetWorkRequest;
    }

    @Override
    protected int sendGetNextPageRequest() {
        nNextPageNetWorkRequest = ProtocolManager.createRequestId();

        InterestFoundRequest param = new InterestFoundRequest();
        param.setDdwVuid(vuid);
        param.setVecReqInfo(buildTagReqs());

        ProtocolManager.getInstance().sendRequest(nNextPageNetWorkRequest, param, this);
        return nNextPageNetWorkRequest;
    }

    @Override
    protected int checkResponseIsSuccess(JceStruct resp) {
        if (resp == null) {
            return -862;

        } else {
            return ((InterestFoundResponse) resp).errCode;
        }
    }

    @Override
    protected String getPageContextFromResponse(JceStruct resp) {
        return resp == null ? "" : ((InterestFoundResponse) resp).getHotTagsPageContex();
    }

    @Override
    protected boolean getHasNextPageFromResponse(JceStruct resp) {
        // More tags remain unless the server sets the hot-tag is-over flag to 1; no response means
        // no more.
        return resp != null && ((InterestFoundResponse) resp).getHotTagsIsover() != 1;
    }

    @Override
    protected ArrayList getResponseResultList(JceStruct resp, boolean isGet) {
        if (resp == null) {
            return null;
        } else {
            // The class list is replaced only when the reply carries a non-empty one, so a
            // tag-only reply keeps the previous classes.
            if (((InterestFoundResponse) resp).getFristClassList() != null && ((InterestFoundResponse) resp).getFristClassList().size() > 0) {
                classList = ((InterestFoundResponse) resp).getFristClassList();
            }

            return ((InterestFoundResponse) resp).getHotTagsList();
        }
    }

    @Override
    public void onProtocolRequestFinish(int reqId, int errCode, JceStruct req, JceStruct resp) {
        synchronized (this) {
            // 请求ID


            boolean isFirstPage = false;
            // Any reply whose id is not the refresh id is treated as a next page.
            if (reqId == nRefreshNetWorkRequest) {
                nRefreshNetWorkRequest = -1;
                isFirstPage = true;
            } else {
                nNextPageNetWorkRequest = -1;
            }
            // Stored before the error check, so getResponse returns even a failed reply, or null.
            response = (InterestFoundResponse) resp;
            if (errCode != 0 || resp == null) {
                sendMessageToUI(this, errCode, isFirstPage, false);
            } else {
                mPageContext = getPageContextFromResponse(resp);
                mHasNextPage = getHasNextPageFromResponse(resp);

                ArrayList items = getResponseResultList(resp, false);

                // No new tags: the paging state is still updated and reported, and mDataList is
                // left as it is.
                if (items == null || items.size() == 0) {
                    sendMessageToUI(this, errCode, isFirstPage, mHasNextPage);
                    return;
                }
                if (!items.isEmpty()) {
                    // Tags are appended; nothing in this method empties mDataList, so each page is
                    // added after what is already held.
                    mDataList.addAll(items);
                    sendMessageToUI(this, errCode, isFirstPage, mHasNextPage);
                }
            }
        }// end of synchronized
    }
}
