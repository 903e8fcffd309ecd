/*
 * Sends one user-taste-tag request for a person and reports the result to the UI. setData must
 * come before refreshData, because createRequest reads the stored person id, option and tags.
 * mUserTasteTagRequest holds the pending request id, or -1 when idle, so at most one request is in
 * flight. onProtocolRequestFinish clears it for the matching id, stores the response and forwards
 * its errCode, or the transport error code.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AttributeTag;
import com.tencent.videopioneer.ona.protocol.vidpioneer.UserTasteTagRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.UserTasteTagResponse;

import java.util.ArrayList;

public class UserTasteTagModel extends BaseModel implements IProtocolListener {
	private static final String TAG = "UserTasteTagModel";
	
	private long mPersonId;														// 个人信息ID
	private byte mOption;														// 操作类型（为2时上传标签）
	private ArrayList<AttributeTag> mTags;										// 标签列表

	private UserTasteTagResponse mUserTasteTagResponse;
	private int mUserTasteTagRequest = -1;
	
	public void setData(long personId, byte option, ArrayList<AttributeTag> tags){
		mPersonId = personId;
		mOption = option;
		mTags = tags;
	}
	
	private JceStruct createRequest(){
		UserTasteTagRequest request = new UserTasteTagRequest();
		request.personId = mPersonId;
		request.option = mOption;
		// With option 2 each tag in mTags is marked inUsed and sent, so mTags must be non-null and
		// the caller's tag objects are changed. Any other option sends no tags.
		if (request.option == 2){
			request.userTags = mTags;
			for (int i = 0; i < request.userTags.size(); i++){
				((AttributeTag) request.userTags.get(i)).inUsed = true;
			}
		}else{
			request.userTags = null;
		}
		return request;
	}

	public UserTasteTagResponse getUserTasteTagResponse(){
		return mUserTasteTagResponse;
	}
	
	public void refreshData() {
		synchronized (this) {
			// The check and the send share one synchronized block, so concurrent calls start only
			// one request.
			if (mUserTasteTagRequest == -1) {
				refreshDataFromNetWork();
			} 
		}	
	}
	
	protected int refreshDataFromNetWork() {
		if (mUserTasteTagRequest == -1) {
			mUserTasteTagRequest = ProtocolManager.createRequestId();
			JceStruct request = createRequest();
			ProtocolManager.getInstance().sendRequest(
					mUserTasteTagRequest, request, this);	
			return mUserTasteTagRequest;
		} else {
			return mUserTasteTagRequest;
		}
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errorCode, JceStruct request, JceStruct response) {
		// Responses for other ids are ignored. The id is reset to -1 before reporting so a new
		// request can start, and a successful but null response is reported as 0 with
		// mUserTasteTagResponse left unchanged.
		if (mUserTasteTagRequest == requestId) {
				mUserTasteTagRequest = -1;
				if (errorCode == 0 && response != null) {
					mUserTasteTagResponse = (UserTasteTagResponse) response;
					sendMessageToUI(this, mUserTasteTagResponse.errCode, true, false);
				}else{
					sendMessageToUI(this, errorCode, true, false);
				}
		}
	}
}
