/*
 * Deletes the chat session between the logged-in user and one peer and reports the result to the
 * UI through BaseModel. refreshData holds this object's lock and starts a delete only when none is
 * pending. refreshDataFromNetWork records the request id before sending. onProtocolRequestFinish
 * matches that id, resets it to -1 so a new delete may start, and forwards the error code.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.chat.DeleteUserSessRequest;
import com.tencent.videopioneer.ona.protocol.chat.DeleteUserSessResponse;

public class DeleteUserSessModel extends BaseModel implements IProtocolListener {
    /**
     * Id of the pending delete request, or -1 when none is pending; replies carrying any other id
     * are ignored.
     */
    private int      mDeleteUserSessRequest = -1;
    private DeleteUserSessResponse mDeleteUserSessResponse;



    public void refreshData(long peerDdwUin) {
        synchronized (this) {
            if (mDeleteUserSessRequest == -1) {
                refreshDataFromNetWork(peerDdwUin);
            }
        }
    }

    private JceStruct createRequest(long peerDdwUin) {
        JceStruct request = null;
        InnerUserAccount innerUserAccount = LoginManager.getInstance().getUserAccount();

        // The sender id comes from the logged-in account; with no account or an empty id, no
        // request struct is built and null is returned. Long.parseLong throws if the id is not
        // numeric.
        if (innerUserAccount != null && innerUserAccount.getId() != null && innerUserAccount.getId().length() != 0) {

            DeleteUserSessRequest DeleteUserSessRequest = new DeleteUserSessRequest();
            DeleteUserSessRequest.ddwFromUin= Long.parseLong(innerUserAccount.getId());
            DeleteUserSessRequest.ddwPeerUin= peerDdwUin;
            DeleteUserSessRequest.cReqType= 0;
            request = DeleteUserSessRequest;
        }
        return request;
    }

    protected int refreshDataFromNetWork(long peerDdwUin) {
        int requestId = 0;
        if (mDeleteUserSessRequest != -1) {
            requestId = mDeleteUserSessRequest;
        }
        else {
            requestId = ProtocolManager.createRequestId();
            mDeleteUserSessRequest = requestId;
            JceStruct request = createRequest(peerDdwUin);
            ProtocolManager.getInstance().sendRequest(mDeleteUserSessRequest, request, this);
        }
        return requestId;
    }

    @Override
    public void onProtocolRequestFinish(int requestId, int errorCode, JceStruct request, JceStruct response) {
        if (mDeleteUserSessRequest == requestId) {
            mDeleteUserSessRequest = -1;
            if (errorCode == 0 && response != null) {
                mDeleteUserSessResponse = (DeleteUserSessResponse) response;
                // A transport success can still carry a server error, so the response's own
                // errCode replaces the transport code: transport 0 with a server errCode of 5
                // reports 5 to the UI.
                errorCode = mDeleteUserSessResponse.errCode;
                if (mDeleteUserSessResponse.errCode != 0) {
                    // 接口调用失败
                    sendMessageToUI(this, errorCode, true, false,request);
                }
                else {
                    // 删除会话成功
                    sendMessageToUI(this, errorCode, true, false,request);
                }
            }
            else {
                sendMessageToUI(this, errorCode, true, false,request);
            }
        }
    }
}
