/*
 * Sends a request that blocks or unblocks another user and reports the outcome to the UI.
 * doBlockOrCancelBlockUser fills a WriteBlackRequest with the logged-in user's id, the peer id and
 * the operation type, and onProtocolRequestFinish hands one error code to sendMessageToUI.
 */
package com.tencent.videopioneer.ona.model.chat;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.chat.WriteBlackRequest;
import com.tencent.videopioneer.ona.protocol.chat.WriteBlackResponse;

public class BlockUserModel extends BaseModel  implements
        IProtocolListener {
	/**
	 * 屏蔽用户
	 */

	public void doBlockOrCancelBlockUser(long blockUin, byte type){
        String userid = LoginManager.getInstance().getUserId();
		WriteBlackRequest writeBlack = new WriteBlackRequest();
        // An empty user id sends 0 as the sender; a non-numeric id makes Long.parseLong throw
        // before anything is sent.
        writeBlack.ddwFromUin = TextUtils.isEmpty(userid) ? 0 : Long.parseLong(userid);
		writeBlack.ddwPeerUin = blockUin;
		writeBlack.cOpType = type;
        int mRequestId = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(mRequestId, writeBlack, this);
	}
	
	
	@Override 
	public void onProtocolRequestFinish(int requestId, int errCode, JceStruct request, JceStruct response) {
		// A transport success with a reply forwards the server's own errCode; a transport error or
		// null reply forwards the transport code instead.
		if(errCode == 0){
			WriteBlackResponse writeResponse = (WriteBlackResponse) response;
			if(writeResponse != null){
				sendMessageToUI(this, writeResponse.errCode, false, false);
				return;
			}
		}

		sendMessageToUI(this, errCode, false, false);
	}
}
