/*
 * Sends login, logout, bind, unbind and wx token refresh requests through ProtocolManager and
 * routes each answer to one LoginCallback. Each operation owns a request-id slot that is -1 when
 * idle. A call while its slot is busy returns without sending, and the matching finish handler
 * frees the slot. onProtocolRequestFinish chooses the handler by comparing reqId with the slots,
 * under the same lock the senders use. Login, bind and unbind results are posted to the main
 * looper, logout is reported at once with code 0, and the refresh result is delivered on the
 * thread that finishes the request.
 */
package com.tencent.videopioneer.component.login;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.component.login.userinfo.QQUserAccount;
import com.tencent.videopioneer.component.login.account.WeixinAccount;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.CurLoginToken;
import com.tencent.videopioneer.ona.protocol.jce.STBindRequest;
import com.tencent.videopioneer.ona.protocol.jce.STBindResponse;
import com.tencent.videopioneer.ona.protocol.jce.STLoginRequest;
import com.tencent.videopioneer.ona.protocol.jce.STLoginResponse;
import com.tencent.videopioneer.ona.protocol.jce.STLogoutRequest;
import com.tencent.videopioneer.ona.protocol.jce.STLogoutResponse;
import com.tencent.videopioneer.ona.protocol.jce.STUnBindRequest;
import com.tencent.videopioneer.ona.protocol.jce.STUnBindResponse;
import com.tencent.videopioneer.ona.protocol.jce.STWxRefreshTokenRequest;
import com.tencent.videopioneer.ona.protocol.jce.STWxRefreshTokenResponse;
import com.tencent.videopioneer.ona.utils.Logger;

import java.util.ArrayList;

public class LoginModel implements IProtocolListener {
	
	/**
	 * -1 means no login request is in flight; any other value is the id of the pending request.
	 */
	private int loginRequestId = -1;

	private int logoutRequestId = -1;
	
	private int unbindRequestId = -1;
	
	private int bindRequestId = -1;
	
	/**
	 * Package-visible so the posted Runnables can read it when they run; while it is null, the
	 * finish handlers post nothing.
	 */
	LoginCallback listener = null;
	
	/**
	 * Bound to the main looper, so everything it posts runs on the main thread whatever thread
	 * ProtocolManager answers on.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	
	private int wxRefreshRequestId = -1;
	
    public void login(ArrayList<CurLoginToken> loginTokenList, LoginSource from) {
    	// Checking and claiming the slot under one lock stops two concurrent calls from both
    	// sending; the second returns silently and gets no callback of its own.
    	synchronized (this) {
			if (loginRequestId != -1) {
				return;
			}
			final STLoginRequest stLoginRequest = new STLoginRequest();
			if (loginTokenList != null) {
				stLoginRequest.curLoginTokenList = loginTokenList;
			}
			stLoginRequest.stDevInfo = DevInfoHelper.buildDevInfo();
			// A null source falls back to AUTO_LOGIN_REFRESHS_ESSION.
			stLoginRequest.from = (from == null ? LoginSource.AUTO_LOGIN_REFRESHS_ESSION.getValue() : from.getValue());

			loginRequestId = ProtocolManager.createRequestId();
			ProtocolManager.getInstance().sendRequest(loginRequestId, stLoginRequest, this);
		}
    	Logger.info("LoginModel", "login:" + loginRequestId);
    }

	/**
	 * 客户端上报退出操作
	 */
    public void logout(int majorLoginType) {
    	synchronized (this) {
			if (logoutRequestId != -1) {
				return;
			}
			final STLogoutRequest stLogoutRequest = new STLogoutRequest();
			stLogoutRequest.majorLoginType = majorLoginType;
			stLogoutRequest.stDevInfo = DevInfoHelper.buildDevInfo();

			logoutRequestId = ProtocolManager.createRequestId();
			ProtocolManager.getInstance().sendRequest(logoutRequestId, stLogoutRequest, this);
		}
    	
    	Logger.info("LoginModel", "logout:" + logoutRequestId);
    	// The listener hears about logout right after the request is sent, with code 0 from
    	// LogoutRunnable rather than the server's answer. A call dropped because a logout is
    	// pending returned above and posts nothing.
    	if (listener != null) {
			handler.post(new LogoutRunnable(this));
		}
    }
    
    
    /**
     * Unlike login, the token list is set exactly as given, and no device info is attached.
     */
    public void bind(int bindLoginType, ArrayList<CurLoginToken> curLoginTokenList, int from, String pagetext) {

    	Logger.info("LoginModel", "bind:" + bindLoginType);
        synchronized (this) {
            if (bindRequestId == -1) {

                final STBindRequest stBindRequest = new STBindRequest();
                stBindRequest.BindLoginType = bindLoginType;
                stBindRequest.curLoginTokenList = curLoginTokenList;
                stBindRequest.from = from;
                stBindRequest.pagetext = pagetext;

                bindRequestId = ProtocolManager.createRequestId();
                ProtocolManager.getInstance().sendRequest(bindRequestId, stBindRequest, this);
            }
        }
    }
    
    public void unbind(int unBindLoginType, ArrayList<CurLoginToken> curLoginTokenList) {
        Logger.info("LoginModel", "bind:" + unBindLoginType);
        synchronized (this) {
            if (unbindRequestId == -1) {
                final STUnBindRequest unbindRequest = new STUnBindRequest();
                unbindRequest.unBindLoginType = unBindLoginType;
                unbindRequest.curLoginTokenList = curLoginTokenList;

                unbindRequestId = ProtocolManager.createRequestId();
                ProtocolManager.getInstance().sendRequest(unbindRequestId, unbindRequest, this);
            }
        }
    }

	@Override
	public void onProtocolRequestFinish(int reqId, int errCode, JceStruct request,
			JceStruct response) {
		Logger.info("LoginModel", "onProtocolRequestFinish:" + reqId);
		// Ids that match no slot are ignored. The handlers run inside this lock, so resetting a
		// slot cannot race a new send.
		synchronized (this) {
			if (reqId == loginRequestId) {
				onLoginFinish(reqId, errCode, request, response);
			} else if (reqId == logoutRequestId) {
				onLogoutFinish(errCode, request, response);
			} else if (reqId == bindRequestId) {
				onBindFinish(reqId, errCode, request, response);
			} else if (reqId == unbindRequestId) {
				onUnbindFinish(reqId, errCode, request, response);
			} else if (reqId == wxRefreshRequestId) {
            	onWxRefreshFinish(reqId, errCode, request, response);
            }
		}
	}
	
	/**
	 * The slot is freed first so that a later login can be sent. A non-zero transport errCode is
	 * kept; otherwise resp.errCode replaces it, so transport 0 with resp.errCode 5 gives 5. resp
	 * may be null and is passed on as is.
	 */
	private void onLoginFinish(int reqId, int errCode, JceStruct request, JceStruct response) {
		loginRequestId = -1;
		final STLoginResponse resp = (STLoginResponse) response;
		if (errCode == 0 && resp != null) {
			errCode = resp.errCode;
		}
		
		if (listener != null) {
			handler.post(new LoginResultRunnable(this, errCode, resp));
		}
	}

	/**
	 * Only frees the slot and logs the merged code; the listener already received 0 from logout().
	 */
	private void onLogoutFinish(int errCode, JceStruct request, JceStruct response) {
		logoutRequestId = -1;
		if (errCode == 0 && response != null) {
			errCode = ((STLogoutResponse) response).errCode;
		} 
		Logger.info("LoginModel", "onLogoutFinish:" + errCode);
	}
	
	/**
	 * errMsg comes from the response only when the transport failed yet a response came back. On
	 * the success path it stays "" even when the server's errCode is non-zero.
	 */
	private void onBindFinish(int reqId, int errCode, JceStruct request, JceStruct response) {
		bindRequestId = -1;
		String errMsg = "";
		if (errCode == 0 && response != null) {
			errCode = ((STBindResponse) response).errCode;
		} else if (response != null) {
			errMsg = ((STBindResponse) response).strErrMsg;
		}
		
		if (listener != null) {
			handler.post(new BindResultRunnable(this, errCode, errMsg));
		}
		
	}
	
	private void onUnbindFinish(int reqId, int errCode, JceStruct request, JceStruct response) {
		unbindRequestId = -1;
		if (errCode == 0 && response != null) {
			errCode = ((STUnBindResponse) response).errCode;
		}
		
		if (listener != null) {
			handler.post(new UnbindResultRunnable(this, errCode));
		}
	}

	/**
	 * Skipped while a refresh is pending or while majorLoginType is 0. The list always starts with
	 * a type-9 token built from the stored user id and session. For example, at type 1 with a
	 * WeixinAccount holding an openId and an access token, the list has two tokens and is sent; at
	 * any other type nothing is sent and wxRefreshRequestId stays -1.
	 */
	public void refreshWxToken() {
		synchronized (this) {
			if (wxRefreshRequestId != -1 || LoginConfig.getInstance().getMajorLoginType() == 0) {
				return;
			}
			final STWxRefreshTokenRequest request = new STWxRefreshTokenRequest();
			request.stDevInfo = DevInfoHelper.buildDevInfo();
			ArrayList<CurLoginToken> loginTokenList = new ArrayList<CurLoginToken>();

			CurLoginToken stGuestToKen = new CurLoginToken();
			stGuestToKen.TokenAppID = "YOUR_TOKEN_APP_ID";
			stGuestToKen.TokenKeyType = 9;
			stGuestToKen.TokenID = LoginConfig.getInstance().getUserId();
			// Needs a stored session, because getBytes() is called on the value directly.
			stGuestToKen.TokenValue = LoginConfig.getInstance().getUserSession().getBytes();
			stGuestToKen.bMainLogin = false;
			loginTokenList.add(stGuestToKen);

			QQUserAccount loginAccount = LoginConfig.getInstance().getAccountInfo();
			// The skey and lskey tokens need type 2 and a non-zero numeric uin. Uin "12345" with
			// skey set and lskey empty adds only the type-1 token; uin "abc" fails parseLong,
			// leaves qqnum at 0 and adds neither.
			if (loginAccount != null && LoginConfig.getInstance().getMajorLoginType() == 2) {
				String qqstr = loginAccount.getUin();
				String skey = loginAccount.getsKey();
				long qqnum = 0;
				try {
					qqnum = Long.parseLong(qqstr);
				} catch (NumberFormatException e) {
					// qqnum stays 0, no QQ tokens are added
				}
				if(!TextUtils.isEmpty(skey) && qqnum != 0) {
					CurLoginToken stQQKeyToKen = new CurLoginToken();
					stQQKeyToKen.TokenAppID = "YOUR_TOKEN_APP_ID";
					stQQKeyToKen.TokenKeyType = 1; // 1表示skey
					stQQKeyToKen.TokenUin = qqnum;
					stQQKeyToKen.TokenValue = skey.getBytes();
					stQQKeyToKen.bMainLogin = true;
					loginTokenList.add(stQQKeyToKen);
				}
				
				String lskey = loginAccount.getLsKey();
				if(!TextUtils.isEmpty(lskey) && qqnum != 0) {
					CurLoginToken stQQLSKeyToKen = new CurLoginToken();
					stQQLSKeyToKen.TokenAppID = "YOUR_TOKEN_APP_ID";
					stQQLSKeyToKen.TokenKeyType = 7; // 7表示lskey
					stQQLSKeyToKen.TokenUin = qqnum;
					stQQLSKeyToKen.TokenValue = lskey.getBytes();
					stQQLSKeyToKen.bMainLogin = true;
					loginTokenList.add(stQQLSKeyToKen);
				}
				
				
			}
			
			final WeixinAccount weixinAccount = WXLoginManager.getInstance().getLoginInfo();
			// Added only at type 1, and only when the openId and the access token are both
			// non-empty.
			if (weixinAccount != null && !TextUtils.isEmpty(weixinAccount.getOpenId()) && !TextUtils.isEmpty(weixinAccount.getAccessToken()) &&
					LoginConfig.getInstance().getMajorLoginType() == 1) {
				CurLoginToken stWeixinToken = new CurLoginToken();
				stWeixinToken.TokenAppID = "YOUR_WX_APP_ID";
				stWeixinToken.TokenKeyType = 100; // 100表示微信
				stWeixinToken.TokenID = weixinAccount.getOpenId();
				stWeixinToken.TokenValue = weixinAccount.getAccessToken().getBytes();
				stWeixinToken.bMainLogin = true;
				loginTokenList.add(stWeixinToken);
			}

			request.vecLoginToken = loginTokenList;
			if (LoginConfig.getInstance().getMajorLoginType() == 1) {
				wxRefreshRequestId = ProtocolManager.createRequestId();
				ProtocolManager.getInstance().sendRequest(wxRefreshRequestId,
	            		request, this);
			}
			
			Logger.info("WXLoginModel", "wxRefreshToServer:id:" + wxRefreshRequestId);
		}
		
	}
	
    /**
     * Both exits report the same value: the server's code when the transport succeeded with a
     * response, otherwise the transport code. The listener is called directly, inside the lock
     * held by onProtocolRequestFinish, rather than posted to the main thread.
     */
    private void onWxRefreshFinish(int reqId, int errCode, JceStruct request, JceStruct response) {
		wxRefreshRequestId = -1;
		if (errCode == 0 && response != null) {
			final STWxRefreshTokenResponse upResp = (STWxRefreshTokenResponse) response;

            errCode = (int) upResp.errCode;
            if (errCode == 0 ) {
                if (listener != null) {
                    listener.onWxRefreshResult(errCode);
                }
                return;
            }
		} 
		if (listener != null) {
			listener.onWxRefreshResult(errCode);
		}
		
	}
	
    public void setListener(LoginCallback listener) {
    	this.listener = listener;
    }
	/**
	 * LoginModel calls every method here except onWxRefreshResult from a Runnable on the main
	 * looper.
	 */
	public static interface LoginCallback {
		void onLoginResult(int errCode, STLoginResponse response);
		
		void onBindResult(int errCode, String errMsg);
		
		void onUnbindResult(int errCode);
		
		void onLogoutResult(int errCode);
		
		void onWxRefreshResult(int errCode);
	}
}
