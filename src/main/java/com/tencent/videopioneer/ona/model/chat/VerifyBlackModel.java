/*
 * Asks the server whether a block exists between the logged-in user and another user, keeps the
 * reply for getResponse and passes one error code to the UI through sendMessageToUI.
 */
package com.tencent.videopioneer.ona.model.chat;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.chat.VerifyBlackRequest;
import com.tencent.videopioneer.ona.protocol.chat.VerifyBlackResponse;

/**
 * 验证用戶是否在黑名單
 * 
 */
public class VerifyBlackModel extends BaseModel implements
		IProtocolListener {
	
	private VerifyBlackResponse vertifyBlackResponse ;

	public VerifyBlackResponse getResponse(){
		return vertifyBlackResponse;
	}
	
	/** 发起验证是否是黑名单用户请求
	 * 
	 * @param fromUin : 对方uin
	 */


	
	public void doVerifyBlack(long fromUin){
		VerifyBlackRequest verifyReq = new VerifyBlackRequest();
        String userid = LoginManager.getInstance().getUserId();
        if(!TextUtils.isEmpty(userid)){
            // The logged-in user's id fills ddwPeerUin and the argument fills ddwFromUin; with no
            // logged-in id ddwPeerUin keeps its default, and a non-numeric id makes Long.valueOf
            // throw.
            verifyReq.ddwPeerUin = Long.valueOf(userid);
        }
		verifyReq.ddwFromUin = fromUin;
		int mRequestId = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(mRequestId, verifyReq, this);
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errCode, JceStruct request,
			JceStruct response) {
		// On failure the stored response is not cleared, so getResponse still returns the reply
		// from an earlier successful call, or null if there was none.
		if(errCode == 0 && response != null){
			vertifyBlackResponse = (VerifyBlackResponse) response;
			sendMessageToUI(this, vertifyBlackResponse.errCode, false, false);
			return;
		}
		
		sendMessageToUI(this, errCode, false, false);
	}
	

}
