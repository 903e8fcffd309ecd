package com.tencent.videopioneer.ona.model.comment;

import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.comment.GetCommentRequest;
import com.tencent.videopioneer.ona.protocol.comment.GetCommentResponse;

/**
 * Loads one page of comments for a video. Only one request is in flight at a time, tracked by
 * nRefreshNetWorkRequest.
 */
public class GetDetailCommentListModel extends BaseModel implements IProtocolListener{
	private String strVid = "";
	private byte cType = 0;// 评论类型
	private String strLastCommentId = "";
	private int dwReqNum = 20;

	private GetCommentResponse getCommentResponse;
	
	public GetDetailCommentListModel()
	{
		
	}
	
	private int nRefreshNetWorkRequest = -1;
	
	public void getCommentList(String vid, Byte cidByte, String lastCommentId)
	{
		// -1 means idle. A call made while a request is pending is dropped, not queued, so its vid
		// and lastCommentId are ignored.
		if(nRefreshNetWorkRequest == -1)
		{
			strVid = vid;
			cType = cidByte;
			Log.d("======", "getCommentList vid = " + strVid+"   lastcommentid is"+lastCommentId);
			strLastCommentId = lastCommentId;
			nRefreshNetWorkRequest = ProtocolManager.createRequestId();
			
			GetCommentRequest request = new GetCommentRequest();
			request.strVid = strVid;
			request.cType = cType;
			request.strLastCommentId = strLastCommentId;
			request.dwReqNum = dwReqNum;
			
			// The id is kept from createRequestId: a reply that comes back before sendRequest returns
			// has already reset it to -1, and writing it again would leave the model pending for good.
			ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, request, this);
		}
	}
	
	public GetCommentResponse getResponseData() {
		return getCommentResponse;
	}
	
	/**
	 * 判断当前拉取页是否为第一页。
	 * @return true，表示请求的是第一页数据； false，表示请求的不是第一页数据
	 */
	private boolean isFirstPage() {
		// A null or empty lastCommentId asks for the first page.
		return TextUtils.isEmpty(strLastCommentId);
	}
	

	@Override
	public void onProtocolRequestFinish(int iRequestId, int errCode,
			JceStruct request, JceStruct response) {
		// Reset first, so the next getCommentList call can send even after a failed reply.
		nRefreshNetWorkRequest = -1;
		
		if(errCode == 0 && response != null)
		{
			if(response != null)
			{
				Log.d("888888", "response is "+response);
				getCommentResponse = (GetCommentResponse)response;
				if( getCommentResponse.errCode == 0 ) {// success
					// Only a successful server reply passes hasNextPage on; every failure reports
					// false so the UI stops paging.
					sendMessageToUI(GetDetailCommentListModel.this, errCode, isFirstPage(), getCommentResponse.hasNextPage);
				} else {
					//load more失败，服务器错误码是分页拉取的错误码。
					sendMessageToUI(GetDetailCommentListModel.this, getCommentResponse.errCode, isFirstPage(), false);
				}
			}
		}else{
			// A reply without a body counts as failure -862, as in the other models.
			sendMessageToUI(GetDetailCommentListModel.this, errCode == 0 ? -862 : errCode, isFirstPage(), false);
		}
	}

}
