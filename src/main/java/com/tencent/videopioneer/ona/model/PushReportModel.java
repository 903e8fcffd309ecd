package com.tencent.videopioneer.ona.model;

import android.os.Build;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.component.login.GUIDManager;
import com.tencent.videopioneer.component.login.LoginConfig;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.QQLoginManager;
import com.tencent.videopioneer.component.login.WXLoginManager;
import com.tencent.videopioneer.component.login.account.WeixinAccount;
import com.tencent.videopioneer.ona.logreport.JceRequestLog;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.APushReportRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.APushReportResponse;
import com.tencent.videopioneer.ona.utils.Logger;

/**
 * Reports this device's push identity to the server: GUID, logged-in user, OS and app versions,
 * WeChat or QQ account, and IMEI. The single instance registers with LoginManager when it is
 * created, so each successful login sends a report with account data and each successful logout
 * sends one with placeholder values. requestReport and sendReport allow one pending report at a
 * time, tracked in requestId, which the callback clears before it notifies the UI.
 */
public class PushReportModel extends BaseModel  implements LoginManager.ILoginManagerListener,
        IProtocolListener {

    /**
     * Created when the class loads, and creating it also registers the login listener.
     */
    private static PushReportModel instance = new PushReportModel();

    /**
     * -1 while idle; any other value is the id of the pending report.
     */
    private int requestId = -1;

    private APushReportResponse response;

    private PushReportModel(){
        super();
        registerLoginListener();
    }

    public static PushReportModel getInstance() {
        return instance;
    }

    public void requestReport(boolean isLogin) {
        // The lock makes the pending check and the send one step for concurrent callers; the
        // callback clears requestId without this lock.
        synchronized (this) {
            if (requestId != -1) {
                return;
            }
            sendReport(isLogin);
        }
    }

    private JceStruct createRequest(boolean isLogin) {
        APushReportRequest request = null;
	final String guid = GUIDManager.getInstance().getGUID();
        // Without a GUID, no request object is built and null is returned.
        if(!TextUtils.isEmpty(guid)){
	    request = new APushReportRequest();
	    request.guid = guid;
            // vuid is filled only after a login and only when the stored user id is non-empty; in
            // every other case "" is sent.
            if(isLogin){
                 if(!TextUtils.isEmpty(LoginConfig.getInstance().getUserId())) {
                     request.vuid = LoginConfig.getInstance().getUserId();
                 } else {
                     request.vuid = "";
                 }
            } else {
                 request.vuid = "";
            }

            Logger.verbose("push", "createRequest:"+request.guid+","+request.vuid);

            request.ostype = "1";

            request.osver = android.os.Build.VERSION.RELEASE;

            request.appver = AppUtils.getAppVersionName();

            if(isLogin){
                //means that isLogin is true,is wx logged in
                if (LoginManager.getInstance().getMajorLoginType() == 1) {
                    final WeixinAccount account = WXLoginManager.getInstance().getLoginInfo();
                    if (account != null)
                        request.weixin = account.getOpenId();
                    Logger.verbose("push","request.weixin:"+request.weixin);
                } else {
                    //qq logged in
                    request.qq = QQLoginManager.getInstance().getUin();
                    Logger.verbose("push","request.qq:"+request.qq);
                }
            } else {
                // After a logout both account fields are "0".
                request.weixin = "0";
                request.qq = "0";
            }
	    request.clientip = "";
	    request.imei = JceRequestLog.getsIMEI();
	}
        return request;
    }

    protected int sendReport(boolean isLogin) {
        if (requestId != -1) {
            return requestId;
        }
        // The id is reserved before the request is built.
        requestId = ProtocolManager.createRequestId();
        JceStruct request = createRequest(isLogin);
        ProtocolManager.getInstance().sendRequest(requestId, request, this);
        return requestId;
    }

    @Override
    public void onProtocolRequestFinish(int reqId, int errCode, JceStruct request, JceStruct response) {
        // Callbacks for any other id are ignored.
        if(requestId != reqId) {
            return;
        }
        requestId = -1;
        if(errCode != 0 || response == null){
            sendMessageToUI(this, errCode, true, false, request);
            return;
        }
        this.response = (APushReportResponse)response;
        // The server's code replaces the transport code, so the UI sees 0 only when both succeed;
        // the original request is passed along in every case.
        errCode = this.response.errCode;
        if(this.response.errCode != 0){
            sendMessageToUI(this, errCode, true, false, request);
            return;
        }
        sendMessageToUI(this, errCode, true, false, request);
    }

    private void registerLoginListener(){
        LoginManager.getInstance().register(this);
    }

    @Override
    public void onLoginFinish(boolean isSuccess, int loginType, int errorCode) {
        // Only a successful login or logout with error 0 sends a report; a cancelled login does
        // nothing.
        if(errorCode == 0 && isSuccess)
            getInstance().requestReport(true);
    }

    @Override
    public void onLogoutFinish(boolean isSuccess, int loginType, int errorCode) {
        if(errorCode == 0 && isSuccess)
            getInstance().requestReport(false);
    }

    @Override
    public void onLoginCancel(int loginType) {
    }
}
