/*
 * Builds comment, reply, postUp and message-read requests and sends each through ProtocolManager
 * with this object as the callback. Each comment-type send records its post type in a shared
 * field, and onProtocolRequestFinish passes that value to the single registered listener along
 * with a result code and the response. Read-mark responses are swallowed. Every other response is
 * reported, with a made-up failure response when the server returned none. The listener must be
 * set before sending, or results are dropped.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.comment.SendCommentRequest;
import com.tencent.videopioneer.ona.protocol.comment.SendCommentResponse;
import com.tencent.videopioneer.ona.protocol.feed.SetMsgReadRequest;
import com.tencent.videopioneer.ona.protocol.feed.SetMsgReadResponse;

import java.util.ArrayList;

public class CommentSender implements IProtocolListener {

	/**
	 * Only sendComment copies this into cTargetType; the other senders hard-code 0.
	 */
	private byte targetType;
	private CommentSendListener listener;
	/**
	 * Post type of the most recent send. Every result given to the listener carries this value, so
	 * when sends overlap it reflects the latest one.
	 */
	private int pendingPostType;

	public interface CommentSendListener {
		void sendResult(int errCode, SendCommentResponse response,
				int postType, String content);
	}

	public CommentSender(byte type) {
		targetType = type;
	}

	public void setListener(CommentSendListener listener) {
		this.listener = listener;
	}

	/**
	 * Does nothing when the feed id is 0 or the content is null or empty. A positive
	 * replyCommentId makes this post type 1 and sends the id as a decimal string, so 42 becomes
	 * "42". Zero or a negative id sends post type 0 with no comment id.
	 */
	public void sendComment(byte cFeedType, long ddwFeedId, long replyCommentId,
			String strVid, byte cType, String strContent) {
		if (ddwFeedId == 0)
			return;
		if (TextUtils.isEmpty(strContent))
			return;
		SendCommentRequest request = new SendCommentRequest();
		request.cTargetType = targetType;
		request.cFeedType = cFeedType;
		request.ddwFeedId = ddwFeedId;
		if (replyCommentId > 0) {
			request.strCommentId = "" + replyCommentId;
			request.cPostType = 1;

		} else {
			request.cPostType = 0;
		}
		pendingPostType = request.cPostType;
		request.strVid = strVid;
		request.cType = cType;
		request.strContent = strContent;
		int requestId = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(requestId, request, this);
	}

	/**
	 * Sends post type 2 with empty content, so a successful result reaches the listener with
	 * content "".
	 */
	public void postUpComment(String strCommentId, String commentKey2,
			String strUidEx, long ddwUin) {
		SendCommentRequest request = new SendCommentRequest();
		VideoDetailActivity.logStatus("888888" , "postUpForDetailComment :" + strCommentId + commentKey2);

		request.cTargetType = 0;
		request.strCommentId = strCommentId;
		request.cPostType = 2;
		request.strContent = "";
		request.strUidEx = strUidEx;
		request.ddwUin = ddwUin;
		request.commentKey2 = commentKey2;
		pendingPostType = 2;
		int requestId = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(requestId, request, this);
	}

	/**
	 * A post-type-0 comment addressed by commentKey2 instead of a feed id, with the mention list
	 * attached.
	 */
	public void sendCommentWithAt(String commentKey2, String strContent,
			ArrayList atInfo) {
        SendCommentRequest request = new SendCommentRequest();
        request.cTargetType = 0;
        request.cPostType = 0;
        request.strContent = strContent;
        request.commentKey2 = commentKey2;
        SendCommentRequest requestWithAtInfo = attachAtInfo(request, atInfo);
        pendingPostType = 0;
        int requestId = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(requestId,
        		requestWithAtInfo, this);
	}

	/**
	 * The caller chooses the post type. fakeCmtId is copied into the response the listener
	 * receives on the failure path.
	 */
	public void sendReply(String strCommentId,
            String commentKey2,
            byte cPostType,
            String strContent,
            String strUidEx,
            long ddwUin,
            long fakeCmtId,
            ArrayList atInfo) {
        SendCommentRequest request = new SendCommentRequest();
        request.cTargetType = 0;
        request.strCommentId = strCommentId;
        request.cPostType = cPostType;
        request.strContent = strContent;
        request.strUidEx = strUidEx;
        request.ddwUin = ddwUin;
        request.fakeCmtId = fakeCmtId;
        request.commentKey2 = commentKey2;
        SendCommentRequest requestWithAtInfo = attachAtInfo(request, atInfo);
        pendingPostType = cPostType;
        int requestId = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(requestId,
        		requestWithAtInfo, this);
	}

	/**
	 * Gives the request a fresh list, which stays empty when atInfo is null or empty. The request
	 * therefore never carries a null atInfo, and later adds or removes on the caller's list do not
	 * reach it; the elements themselves are shared.
	 */
	private SendCommentRequest attachAtInfo(SendCommentRequest request,
			ArrayList atInfo) {
		ArrayList info = new ArrayList();
		request.atInfo = info;
		if (atInfo != null && atInfo.size() > 0) {
			info.addAll(atInfo);
		}
		return request;
	}

	/**
	 * Non-positive times are ignored. The reply is filtered out in onProtocolRequestFinish, so the
	 * listener never hears about it.
	 */
	public void markMsgRead(long endTime) {
		if (endTime <= 0)
			return;
		SetMsgReadRequest request = new SetMsgReadRequest();
		request.lastMsgTime = endTime;
		int requestId = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(requestId, request, this);
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errorCode,
			JceStruct request, JceStruct responseStruct) {
		VideoDetailActivity.logStatus("888888" , "onProtocolRequestFinish errorCode:" + errorCode + ",response:" + responseStruct);

		// The test checks the request as well as the response because the response can be null on
		// failure.
		if (responseStruct instanceof SetMsgReadResponse || request instanceof SetMsgReadRequest) {
			return;
		}

		if (listener == null)
			return;

		SendCommentResponse response = null;
		String content = "";
		// Success needs all three: transport code 0, a response, and server errCode 0. Only in
		// this case is content echoed from the request.
		if (errorCode == 0 && responseStruct != null) {
			response = (SendCommentResponse) responseStruct;
			if (response.errCode == 0) {
				if (request instanceof SendCommentRequest) {
					content = ((SendCommentRequest) request).strContent;
				} else {
					content = "";
				}
				listener.sendResult(errorCode, response, pendingPostType,
						content);
				return;
			}
		}

		// Failure path. A missing response is replaced by one with errCode -1. The request cast
		// holds because read-mark requests returned earlier and this class sends no other type.
		int resultCode = -1;
		if (responseStruct == null) {
			response = new SendCommentResponse();
			response.errCode = -1;
			response.fakeCmtId = ((SendCommentRequest) request).fakeCmtId;
		} else {
			response = (SendCommentResponse) responseStruct;
			response.fakeCmtId = ((SendCommentRequest) request).fakeCmtId;
		}
		// 返回码， errroCode 优先级大于 response.errCode
		if (errorCode != 0) {
			resultCode = errorCode;
		} else if (response.errCode != 0) {
			resultCode = response.errCode;
		}
		// Content is always "" here. For example, transport error 5 with server errCode 0 reports
		// 5; transport 0 with server errCode 3 reports 3; transport 0 with no response reports -1.
		listener.sendResult(resultCode, response, pendingPostType, content);
	}
}
