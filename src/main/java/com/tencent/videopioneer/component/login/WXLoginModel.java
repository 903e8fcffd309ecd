/*
 * Talks to the WeChat sign-in web service through HttpGetManager with three GET requests: exchange
 * a code for a token, refresh a token, and fetch nickname and avatar. This object is the callback
 * for all three. Each kind has a request-id field that is -1 while idle, so only one of each kind
 * is in flight. onFinish matches the returned id, resets it to -1, parses the body and calls the
 * matching listener method. A listener must be set before the response arrives, or the result is
 * dropped.
 */
package com.tencent.videopioneer.component.login;

import android.text.TextUtils;

import com.tencent.videopioneer.component.login.userinfo.WXTokenInfo;
import com.tencent.videopioneer.ona.protocol.HttpGetManager;
import com.tencent.videopioneer.ona.protocol.IHttpGetTaskListener;
import com.tencent.videopioneer.ona.utils.QQLiveLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录model类
 * 
 */
public class WXLoginModel implements IHttpGetTaskListener {
	private static final String TAG = "WXLoginModel";
	/**
	 * Holds the id returned by sendRequest until onFinish resets it to -1; while it is not -1,
	 * another call of the same kind is ignored.
	 */
	private int mGetWXTokenFromCGIRequestId = -1;
	private int mRefreshWXTokenFromCGIRequestId = -1;
	private int mGetWXUserInfoCGIRequestId = -1;
	
	private IWXLoginModelListener mListener = null;
	
	public interface IWXLoginModelListener{
		/**
		 * 调用CGI获取微信token的结果
		 */
		public void onWXLoginFromCGIFinish(int error, WXTokenInfo wxTokenInfo);
		
		/**
		 * 刷新微信token的结果
		 */
		public void onWXRefreshFromCGIFinish(int error, WXTokenInfo wxTokenInfo);
		
		/**
		 * 获取微信用户信息结果
		 */
		public void onWXGetUserInfoFinish(int error, String nickname, String headUrl);
	}

	/**
	 * 调用CGI获取微信token
	 */
	public void getWXTokenFromCGI(String wxCode) {
		// The lock on this makes the idle check and the id assignment atomic with respect to
		// onFinish.
		synchronized (this) {
			if (mGetWXTokenFromCGIRequestId == -1
					&& !TextUtils.isEmpty(wxCode)) {
				StringBuffer urlBuffer = new StringBuffer();

				urlBuffer
						.append(WXConstants.apiHost() + "/sns/oauth2/access_token?");
				urlBuffer.append("appid=");
				urlBuffer.append(WXConstants.APP_ID);
				urlBuffer.append("&secret=");
				urlBuffer.append(WXConstants.APP_SECRET);
				urlBuffer.append("&code=");
				urlBuffer.append(wxCode);
				urlBuffer.append("&grant_type=authorization_code");
				
				mGetWXTokenFromCGIRequestId = HttpGetManager.getInstance()
						.sendRequest(urlBuffer.toString(), this);
				
				QQLiveLog.i(TAG, "getWXTokenFromCGI:id:" + mGetWXTokenFromCGIRequestId);
			} else {
				QQLiveLog.i(TAG, "getWXTokenFromCGI:id:" + mGetWXTokenFromCGIRequestId + "  not ,wxCode:" + wxCode);
			}
		}
	}
	
	/**
	 * 调用CGI获取微信用户信息 nickname, headUrl
	 */
	public void getWXUserInfoCGI(String wxAccessKey, String wxOpenId){
		synchronized (this) {
			if (mGetWXUserInfoCGIRequestId == -1 && 
					!TextUtils.isEmpty(wxAccessKey) && 
					!TextUtils.isEmpty(wxOpenId)) {
				StringBuffer urlBuffer = new StringBuffer();

				urlBuffer.append(WXConstants.apiHost() + "/sns/userinfo?lang=zh_CN");
				urlBuffer.append("&access_token=");
				urlBuffer.append(wxAccessKey);
				urlBuffer.append("&openid=");
				urlBuffer.append(wxOpenId);
				
				mGetWXUserInfoCGIRequestId = HttpGetManager.getInstance()
						.sendRequest(urlBuffer.toString(), this);
				
				QQLiveLog.i(TAG, "getWXUserInfoCGI:" + mGetWXUserInfoCGIRequestId);
			}
		}
	}

	/**
	 * cgi刷新微信token
	 */
	public void refreshWXTokenFromCGI() {
		// The refresh token is read before taking the lock; if it is empty, nothing is sent and no
		// callback follows.
		String refreshToken = LoginConfig.getInstance().getWxRefreshToken();
		if (!TextUtils.isEmpty(refreshToken)) {
			synchronized (this) {
				if (mRefreshWXTokenFromCGIRequestId == -1) {
					StringBuffer urlBuffer = new StringBuffer();
					urlBuffer.append(WXConstants.apiHost() + "/sns/oauth2/refresh_token?");
					urlBuffer.append("appid=");
					urlBuffer.append(WXConstants.APP_ID);
					urlBuffer.append("&grant_type=refresh_token&refresh_token=");
					urlBuffer.append(refreshToken);
					
					mRefreshWXTokenFromCGIRequestId = HttpGetManager
							.getInstance().sendRequest(urlBuffer.toString(),
									this);
					QQLiveLog.i(TAG, "refreshWXTokenFromCGI:id" + mRefreshWXTokenFromCGIRequestId);
				}
			}
		}
	}

	public void setListener(IWXLoginModelListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * Runs for every completed request; an id matching none of the three fields is only logged.
	 */
	@Override
	public void onFinish(final int requestId, int errCode, byte[] response) {
		QQLiveLog.i(TAG, "onFinish:id:" + requestId + ",errCode:" + errCode);
		synchronized (this) {
			if (requestId == mGetWXTokenFromCGIRequestId) {// 获取CGI回来的
				mGetWXTokenFromCGIRequestId = -1;
				
				WXTokenInfo wxTokenInfo = null;
				// A non-zero errCode or a null body skips parsing, so the listener gets the
				// transport errCode with a null WXTokenInfo.
				if (errCode == 0 && response != null) {
					wxTokenInfo = createWXTokenInfoFromJson(response);
				}
				
				final  int finalErrCode =  errCode;
				final WXTokenInfo finalWxTokenInfo = wxTokenInfo;
				if(mListener != null){
					mListener.onWXLoginFromCGIFinish(finalErrCode,
							finalWxTokenInfo);
				}
			} else if (requestId == mRefreshWXTokenFromCGIRequestId) { // 刷新CGI回来
				mRefreshWXTokenFromCGIRequestId = -1;
				
				WXTokenInfo wxTokenInfo = null;
				if (errCode == 0 && response != null) {
					wxTokenInfo = createWXTokenInfoFromJson(response);
				}
				
				final  int finalErrCode =  errCode;
				final WXTokenInfo finalWxTokenInfo = wxTokenInfo;
				if(mListener != null){
					mListener.onWXRefreshFromCGIFinish(finalErrCode,
							finalWxTokenInfo);
				}
			}else if(requestId == mGetWXUserInfoCGIRequestId){//获取微信用户信息
				mGetWXUserInfoCGIRequestId = -1;
				
				String jsonStr;
				String nickname = "";
				String headUrl = "";
				if (errCode == 0 && response != null) {
					// Bad encoding or bad JSON is only printed and leaves nickname "", which the
					// code below turns into an error.
					try {
						jsonStr = new String(response, "utf-8");
			    		JSONObject jsonObj = null;
			    		try {
			    			jsonObj = new JSONObject(jsonStr);
			    		} catch (JSONException e) {
			    			e.printStackTrace();
			    		}
			    		
			    		if(jsonObj != null){
			    			nickname = jsonObj.optString("nickname");
			    			headUrl = jsonObj.optString("headimgurl");
			    		}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				
				// 昵称为空时返回错误码 -861
				final  int finalErrCode =  TextUtils.isEmpty(nickname)? -861:0;
				final  String finalNickname =  nickname;
				final  String finalHeadUrl =  headUrl;
				if(mListener != null){
					mListener.onWXGetUserInfoFinish(finalErrCode, 
							finalNickname, finalHeadUrl);
				}
			}
		}
	}

	/**
	 * 解析json的字符串
	 */
	private WXTokenInfo createWXTokenInfoFromJson(byte[] response) {
		WXTokenInfo wxTokenInfo = new WXTokenInfo();
		wxTokenInfo.setErrCode(-1);

		String jsonStr = "";
		try {
			jsonStr = new String(response, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		JSONObject jsonObj = null;
		try {
			// If decoding failed, jsonStr stays "", parsing throws, jsonObj stays null, and the
			// result carries -873.
			jsonObj = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (jsonObj != null) {
			// optInt gives 0 when "errcode" is absent, so a successful reply without that key
			// reports 0, and absent strings become "".
			int errCode = jsonObj.optInt("errcode");
			String openId = jsonObj.optString("openid");
			String access_token = jsonObj.optString("access_token");
			String refress_token = jsonObj.optString("refresh_token");
			String scope = jsonObj.optString("scope");
			// 缺省时默认为7200秒
			int expires_in = jsonObj.optInt("expires_in", LoginSpConfig.DEFAULT_EXPIRES_IN);
			wxTokenInfo.setErrCode(errCode);
			wxTokenInfo.setOpenId(openId);
			wxTokenInfo.setAccessToken(access_token);
			wxTokenInfo.setRefreshToken(refress_token);
			wxTokenInfo.setScope(scope);
			wxTokenInfo.setExpiresIn(expires_in);
		} else {
			// json解析失败
			wxTokenInfo.setErrCode(-873);
		}
		return wxTokenInfo;
	}

}
