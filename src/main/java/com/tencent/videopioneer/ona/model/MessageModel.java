/*
 * Pages through remind messages ten at a time. Requests go through ProtocolManager with this model
 * as listener; the first page is sent with an empty page context and later pages with
 * mPageContext. onLoadSuccessProcessData is overridden so that a non-empty first page replaces the
 * held list and later pages merge in without duplicates. A background prefetch is parked in
 * mNextPageData instead of reaching the UI.
 */
package com.tencent.videopioneer.ona.model;

import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BasePreGetNextPageModel;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.feed.GetRemindMsgListRequest;
import com.tencent.videopioneer.ona.protocol.feed.GetRemindMsgListResponse;
import com.tencent.videopioneer.ona.protocol.feed.RemindMsg;

import java.util.ArrayList;

public class MessageModel extends BasePreGetNextPageModel<RemindMsg> {
	private int mPageSize=10;
	public MessageModel() {
		super();
	}
	/**
	 * Returns mDataList itself, so callers see later page merges in the same list.
	 */
	public ArrayList<RemindMsg> getMsgList(){
		return mDataList;
	}
	@Override
	protected int sendRefreshDataRequest() {
		GetRemindMsgListRequest request = new GetRemindMsgListRequest();
		request.pageSize=mPageSize;
		request.pageContext="";
		nRefreshNetWorkRequest=ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, request, this);
		return nRefreshNetWorkRequest;
	}

	@Override
	protected int sendGetNextPageRequest() {
		GetRemindMsgListRequest request = new GetRemindMsgListRequest();
		request.pageSize=mPageSize;
		request.pageContext=mPageContext;
		nNextPageNetWorkRequest=ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(nNextPageNetWorkRequest, request, this);
		return nNextPageNetWorkRequest;
	}

	@Override
	protected int checkResponseIsSuccess(JceStruct response) {
		if(response==null){
			return -862;
		}
		GetRemindMsgListResponse listResponse=(GetRemindMsgListResponse)response;
		// Order matters: a nonzero errCode wins; errCode 0 with a null msgList still counts as
		// failure (-862); otherwise the result is 0.
		return listResponse.errCode!=0?listResponse.errCode:(listResponse.msgList!=null?0:-862);
	}

	@Override
	protected String getPageContextFromResponse(JceStruct response) {
		// There is no null check, so this hook and getHasNextPageFromResponse expect a non-null
		// reply.
		GetRemindMsgListResponse listResponse=(GetRemindMsgListResponse)response;
		return listResponse.pageContext;
	}

	@Override
	protected boolean getHasNextPageFromResponse(JceStruct response) {
		    GetRemindMsgListResponse listResponse=(GetRemindMsgListResponse)response;
		    Log.d("msg", "getHasNextPageFromResponse:"+listResponse.isOver);
		    // The server marks the last page with isOver, so the next-page flag is its negation.
		    return !listResponse.isOver;
	}

	@Override
	protected ArrayList<RemindMsg> getResponseResultList(JceStruct response,
			boolean isFirstPageRequest) {
		if (response == null) {
			return null;
		}
		GetRemindMsgListResponse listResponse=(GetRemindMsgListResponse)response;
		return listResponse.msgList;
	}
	@Override
    protected void onLoadSuccessProcessData(JceStruct response, boolean isFirstPageRequest,int errorCode)
    {
        if (response == null){
            return ;
        }
        ArrayList<RemindMsg> resultList = this.getResponseResultList(response, isFirstPageRequest);
        Log.d("MessageModel", "resultList:"+resultList.size());
        if (isFirstPageRequest)
        {
            // 初始化界面，清空全部数据
            if(!resultList.isEmpty()){
            	mDataList.clear();
            	mNextPageData.clear();
            	mDataList.addAll(0,resultList);
            }else{
            	mHasNextPage = false;
            }
            sendMessageToUI(this, errorCode, isFirstPageRequest, mHasNextPage);


            // 按需预取下一页
            if (mHasNextPage && isNeedPreReadNextPage)
            {
                this.getNextPageFromNetWork();
                mNextPageIsBackgroundRequest = true;
            }
        }
        else
        {

            // A prefetched page goes to mNextPageData with no UI message, and the flag is cleared
            // so the following next-page reply is handled normally.
            if (mNextPageIsBackgroundRequest) { // 不更新界面的预取数据
                mNextPageData.addAll(resultList);
                mNextPageIsBackgroundRequest = false;
            } else {
                // The merge skips items already held, using equals through contains: with [a, b]
                // held and [b, c] received, the list becomes [a, b, c].
                for(int i=0;i<resultList.size();i++){
                	if(!mDataList.contains(resultList.get(i))){
                		mDataList.add(resultList.get(i));
                	}
                }
                 
                // An empty page ends paging, and the UI gets this flag in the message below.
                if (resultList.isEmpty())
                {
                    mHasNextPage = false;
                }
                getPullUpPageContext(resultList);

                //正常的获取下一页数据 回到UI 更新
                sendMessageToUI(this, errorCode, isFirstPageRequest, mHasNextPage);

                // 按需预取下一页
                if (mHasNextPage && isNeedPreReadNextPage)
                {
                    this.getNextPageFromNetWork();
                    mNextPageIsBackgroundRequest = true;
                }
            }
        }
    }

}
