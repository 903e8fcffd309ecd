/*
 * Sends a report of device and account identifiers: GUID, user id, OS and app version, QQ or
 * WeChat id, and IMEI. A single eagerly built instance registers itself as a login listener when
 * constructed, and it resends the report after each successful login or logout of the main
 * account. refreshData and refreshDataFromNetWork both refuse to send while mPushRequest holds a
 * pending id. createRequest fills the report from the GUID, the login state and device data.
 * onProtocolRequestFinish clears the pending id and passes the result to the UI together with the
 * original request.
 */
package com.tencent.videopioneer.ona.model;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.component.login.GUIDManager;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.LoginConfig;
import com.tencent.videopioneer.component.login.QQLoginManager;
import com.tencent.videopioneer.component.login.WXLoginManager;
import com.tencent.videopioneer.component.login.account.WeixinAccount;
import com.tencent.videopioneer.ona.logreport.JceRequestLog;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.APushReportRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.APushReportResponse;

public class PushModel extends BaseModel implements IProtocolListener, LoginManager.ILoginManagerListener {

	private APushReportResponse mPushResponse;
	
	/**
	 * Id of the report in flight, or -1; refreshData sends nothing while it is set.
	 */
	private int mPushRequest = -1;

	/**
	 * Built when the class is initialised, so the login listener is registered from then on.
	 */
	private static PushModel mInstance = new PushModel();
	
	private PushModel() {
	    registerLoginListener();
	}
	
	public static PushModel getInstance(){
		return mInstance;
	}
	
	public void refreshData(final boolean isLogin) {
		synchronized (this) {
			if (mPushRequest == -1) {
				refreshDataFromNetWork(isLogin);
			}
		}
	}
	
	/**
	 * Returns null when the GUID is empty, and no other field is filled in that case.
	 */
	private JceStruct createRequest(boolean isLogin) {
		//初始化请求
		APushReportRequest pushRequest = null;
		String guid = GUIDManager.getInstance().getGUID();
		if (!TextUtils.isEmpty(guid)) {
			pushRequest = new APushReportRequest();
			pushRequest.guid = guid;
			// The user id goes into vuid only when logged in and the id is non-empty; otherwise
			// vuid is an empty string.
			if (isLogin) {
				if (!TextUtils.isEmpty(LoginConfig.getInstance().getUserId())) {
					pushRequest.vuid = LoginConfig.getInstance().getUserId();
				} else {
					pushRequest.vuid = "";
				}
			} else {
				pushRequest.vuid = "";
			}
			Log.d("push","createRequest:" + pushRequest.guid + "," + pushRequest.vuid);
			pushRequest.ostype = "1";
			pushRequest.osver = Build.VERSION.RELEASE;
			pushRequest.appver = AppUtils.getAppVersionName();// 获取apk版本
			
			if (isLogin) {
				// Major login type 1 takes the WeChat open id and any other type takes the QQ uin;
				// the other account field keeps its default.
				if (LoginManager.getInstance().getMajorLoginType() == 1) {	//	微信登陆
					WeixinAccount wxUserAccount = WXLoginManager.getInstance().getLoginInfo();
					if (wxUserAccount != null) {
						pushRequest.weixin = wxUserAccount.getOpenId();
					}
					Log.d("push","request.weixin:" + pushRequest.weixin);
				} else {	// QQ登陆
					pushRequest.qq = QQLoginManager.getInstance().getUin();
					Log.d("push","request.qq:" + pushRequest.qq);
				}
			} else {
				// When logged out, both account fields are sent as "0".
				pushRequest.weixin = "0";
				pushRequest.qq = "0";
			}
			
			pushRequest.clientip = "";
			pushRequest.imei = JceRequestLog.getsIMEI();
		}
		return pushRequest;
	}
	
	protected int refreshDataFromNetWork(boolean isLogin) {
		// Second guard for callers that reach this method without going through refreshData's
		// lock.
		if (mPushRequest != -1) {
			return mPushRequest;
		}
		
		mPushRequest = ProtocolManager.createRequestId();
		final JceStruct request = createRequest(isLogin);
		ProtocolManager.getInstance().sendRequest(mPushRequest, request, this);
		return mPushRequest;
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errCode,
			JceStruct request, JceStruct response) {
		if (mPushRequest != requestId) {
			return;
		}
		
		// Cleared before reporting so that code run from the UI message can start a new report.
		mPushRequest = -1;
		
		if (errCode != 0 || response == null) {
			sendMessageToUI(this,errCode,true,false,request);
		} else {
			mPushResponse = (APushReportResponse) response;

			// In both branches the response's own errCode is forwarded with the original request
			// attached.
			if(mPushResponse.errCode != 0){
				sendMessageToUI(this,mPushResponse.errCode,true,false,request);
			}else{
				sendMessageToUI(this,mPushResponse.errCode,true,false,request);
			}
		}
	}
	
	//方法描述：注册登陆的监听
    private void registerLoginListener() {
        LoginManager.getInstance().register(this);
    }
    
    //方法描述：实现登陆监听的接口
	@Override
	public void onLoginFinish(boolean isMainAccount, int type, int errCode) {
		//登陆成功，并且是先前的主账号的时候进行上报操作
		if(errCode == 0 && isMainAccount){
			PushModel.getInstance().refreshData(true);
		}
		
	}
	
	@Override
	public void onLoginCancel(int type) {
		
	}

	@Override
	public void onLogoutFinish(boolean isMainAccount, int type, int errCode) {
		
		// A logout of the main account resends the report without account ids, mirroring
		// onLoginFinish.
		if(errCode == 0 && isMainAccount){
			PushModel.getInstance().refreshData(false);
		}
	}
}
