/*
 * Posts one chat message to the server and tells a registered listener whether it went through.
 * doPostMsg copies the caller's ChatPostRequestParams into a ChatPostRequest, sends it and returns
 * the request id. onProtocolRequestFinish then calls ISendMsgCallbackListner.sendResult with the
 * fake message id from the params of the latest doPostMsg, so the UI can mark its placeholder as
 * sent or failed. Without a listener the reply is dropped.
 */
package com.tencent.videopioneer.ona.model.chat;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.chat.ChatPostRequest;
import com.tencent.videopioneer.ona.protocol.chat.ChatPostResponse;
import com.tencent.videopioneer.ona.utils.QQLiveLog;

public class ChatPostModel implements IProtocolListener {
	private int mRequestId;
	private ISendMsgCallbackListner mISendMsgCallbackListner;
	private long mMsgId;
	/**
	 * Overwritten by every doPostMsg; the reply handler reads the fake id from here rather than
	 * from the reply, so overlapping posts all report the latest post's fake id.
	 */
	private ChatPostRequestParams mRequestParams;
	
	public void setISendMsgListner(ISendMsgCallbackListner iSendMsgCallbackListner){
		mISendMsgCallbackListner = iSendMsgCallbackListner;
	}
	/**
	 * 网络请求消息
	 * @param requestParams
	 * @return
	 */
	public int doPostMsg(ChatPostRequestParams requestParams){
		mRequestParams = requestParams;
		mMsgId = requestParams.getFakeMsgId();
		ChatPostRequest chatPost = new ChatPostRequest();
		// The uin goes into the request as its decimal string, e.g. 12345 becomes "12345".
		chatPost.dwUin = new StringBuilder(requestParams.getDwUin() + "").toString();
		chatPost.wType = requestParams.getwType();
		chatPost.sContent = requestParams.getsContent();
		chatPost.vid = requestParams.getVid();
		chatPost.cid = requestParams.getCid();
		chatPost.title = requestParams.getTitle();
		mRequestId = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(mRequestId, chatPost, this);
        QQLiveLog.d("chat_ChatPostModel", "doPostMsg: dwUin = " + chatPost.dwUin + "  wtype="
                   + chatPost.wType + " content" + chatPost.sContent + "  vid=" + chatPost.vid + "  title" + chatPost.title);
        return mRequestId;
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errCode,
			JceStruct request, JceStruct response) {
		// Three outcomes: transport and server both succeed, giving code 0 and the reply; the
		// server rejects the post, giving its errCode and null; or the transport fails or returns
		// no reply, giving the transport code and null.
		if(errCode == 0){
			ChatPostResponse chatPostResponse = (ChatPostResponse) response;
			if(chatPostResponse != null && chatPostResponse.errCode == 0){
			// UI更新数据并且显示提示
				QQLiveLog.d("chat", "jjjjjjjjjjjjjjjjjjjjjjjjjjjjjjj  new msg" + chatPostResponse.ddwMsgId);
				if(mISendMsgCallbackListner != null){
					mISendMsgCallbackListner.sendResult(chatPostResponse.errCode, mRequestParams.getFakeMsgId(), chatPostResponse);
                    return;
				}
			}else if(mISendMsgCallbackListner != null && chatPostResponse != null){
                mISendMsgCallbackListner.sendResult(chatPostResponse.errCode, mRequestParams.getFakeMsgId(), null);
                return;
            }
		}
		// 失败, 设置画面上上一个对话的状态为失败
		if(mISendMsgCallbackListner != null){
			mISendMsgCallbackListner.sendResult(errCode, mRequestParams.getFakeMsgId(), null);
		}
	}

	public interface ISendMsgCallbackListner{
		public void sendResult(int errCode, long msgId, ChatPostResponse chatPostResponse);
	}

}
