/*
 * Sends comments, replies and up-votes, and marks messages read, with this model as the listener
 * for every request. Each post method builds a SendCommentRequest, or a SetMsgReadRequest for
 * setMsgRead, and sends it through ProtocolManager. The callback drops mark-read completions and
 * forwards every other result to the single registered SendCommentCallback, together with
 * postType. postType is one shared field set only by the two detail methods at send time. With
 * overlapping sends, the callback therefore reports the type of the most recent detail post, and
 * feed posts report whatever was last set.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.comment.SendCommentRequest;
import com.tencent.videopioneer.ona.protocol.comment.SendCommentResponse;
import com.tencent.videopioneer.ona.protocol.feed.SetMsgReadRequest;
import com.tencent.videopioneer.ona.protocol.feed.SetMsgReadResponse;

/**
 * 发出评论，赞(踩)
 * 
 */
public class SendCommentModel implements IProtocolListener{
    private static final String TAG = "SendCommentModel";
    
	/**
	 * Values written to cTargetType.
	 */
	public static final int DETAIL_TARGET_TYPE = 0;
    public static final int FEED_TARGET_TYPE = 1;
    
    /**
     * Values written to cPostType. The reply type is chosen when a positive commentId is given,
     * and the up type is used for up-votes.
     */
    public static final int POST_ORIGINAL_COMMENT = 0;
    public static final int POST_REP_COMMENT = 1;
    public static final int POST_UP_COMMENT = 2;
    /**
     * Starts at 0, equal to POST_ORIGINAL_COMMENT, and is left unchanged by postCommentForFeed.
     */
    private int postType;
    

    /**
     * The constructor always replaces this default.
     */
    private byte mTargetType = DETAIL_TARGET_TYPE;
	public SendCommentModel(byte target_type) {
        super();
        mTargetType = target_type;
    }
   
	/**
	 * Receives the transport error code, the response (possibly null) and the postType recorded at
	 * send time.
	 */
	public interface SendCommentCallback {
        public void sendResult(int errCode, SendCommentResponse response, int postType);
    }

    private SendCommentCallback sendCommentCallback;
    public void setSendCommentCallback(SendCommentCallback sendCommentCallback){
        this.sendCommentCallback = sendCommentCallback;
    }

    /**
     * 发出评论接口，feedId为0或内容为空时不发送
     * 
     * @param feedType    feed类型
     * @param feedId   feedId号
     * @param commentId	被回复的评论id，大于0时作为回复评论发出
     * @param vid      video id
     * @param idType   typeID
     * @param content  评论内容
     */
	public void postCommentForFeed(byte feedType, long feedId,
			long commentId, String vid, byte idType, String content) {

		// A feedId of 0 or empty content sends nothing and fires no callback; a negative feedId
		// still goes through.
		if (feedId == 0
				|| TextUtils.isEmpty(content)) {
			return;
		}

    	SendCommentRequest request = new SendCommentRequest();
    	request.cTargetType = mTargetType;
    	request.cFeedType = feedType;
    	request.ddwFeedId = feedId;
    	
    	// Example: commentId 42 sends strCommentId "42" as a reply, while 0 or a negative value
    	// sends an original comment with no strCommentId set.
    	if (commentId > 0){
    		request.strCommentId = "" + commentId;
    		request.cPostType = POST_REP_COMMENT;
    	}
    	else{
    		request.cPostType = POST_ORIGINAL_COMMENT;
    	}
    	
    	request.strVid = vid;
    	request.cType = idType;
    	request.strContent = content;

    	int requestId = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(requestId, request, this);
		
		Log.i(TAG, "postCommentForFeed,comment:" + content + ",vid:" + vid + ",idType:" + idType);
		
    }

    /**
     * 发出赞(踩)接口
     * 
     * @param strCommentId 被赞的评论id
     * @param strVid       video id
     * @param cType        typeID
     * @param strUidEx
     * @param ddwUin
     */
    public void postUpForDetailComment(String strCommentId,String strVid,byte cType,String strUidEx,long ddwUin){
    	// Always targets the detail type regardless of mTargetType, and sends empty content.
    	SendCommentRequest request = new SendCommentRequest();
    	request.cTargetType = DETAIL_TARGET_TYPE;
    	request.strCommentId = strCommentId;
    	request.strVid = strVid;
    	request.cType = cType;
    	request.cPostType = POST_UP_COMMENT;
    	request.strContent = "";
    	request.strUidEx = strUidEx;
    	request.ddwUin = ddwUin;
    	this.postType = POST_UP_COMMENT;
    	
    	int requestId = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(requestId, request, this);
    }
    
    /**
     * The caller picks cPostType, and the same value is recorded in postType for the callback.
     */
    public void postCommentForDetail(String strCommentId,String strVid,byte cType ,byte cPostType ,String strComment,String strUidEx,long ddwUin){
    	SendCommentRequest request = new SendCommentRequest();
    	request.cTargetType = DETAIL_TARGET_TYPE;
    	request.strCommentId = strCommentId;
    	request.strVid = strVid;
    	request.cType = cType;
    	request.cPostType = cPostType;
    	request.strContent = strComment;
    	request.strUidEx = strUidEx;
    	request.ddwUin = ddwUin;
    	this.postType = cPostType;
    	
    	int requestId = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(requestId, request, this);
    }
    
    public void setMsgRead(long lastMsgTime){
    	// A non-positive time sends no request.
    	if(lastMsgTime>0){
    		SetMsgReadRequest request = new SetMsgReadRequest();
        	request.lastMsgTime = lastMsgTime;
    	
        	int requestId = ProtocolManager.createRequestId();
    		ProtocolManager.getInstance().sendRequest(requestId, request, this);
    	}
    }
    
	@Override
	public void onProtocolRequestFinish(int nRequestId, int nErrCode,
			JceStruct request, JceStruct response) {
		Log.i(TAG, "onProtocoRequestFinish:" + ",requestId:" + nRequestId
				+ ",errorCode:" + nErrCode + ",response:" + response);
		
		// Either check alone filters mark-read completions, so they are dropped even when the
		// response is null.
		if(response instanceof SetMsgReadResponse || request instanceof SetMsgReadRequest){
			return;
		}

		if(sendCommentCallback !=null){
			// A null response is passed to the callback as null.
			sendCommentCallback.sendResult(nErrCode, (SendCommentResponse)response, postType);
		}
	}
}
