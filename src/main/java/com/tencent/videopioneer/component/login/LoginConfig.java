/*
 * Keeps login state in memory as one eagerly built singleton and mirrors it to shared preferences.
 * The constructor reads every key once. After that, each setter commits its key first and only
 * then updates the cached field, so a write that throws leaves the cache at its old value and only
 * prints or logs the error. User ids and wx tokens live in the app preferences, while the
 * QQUserAccount is stored as a JSON string in a separate account_xml file and re-read after every
 * save.
 */
package com.tencent.videopioneer.component.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.videopioneer.component.login.userinfo.QQUserAccount;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.utils.Logger;

import org.json.JSONObject;

public class LoginConfig{
	/**
	 * Stored under major_login_type, default 0. LoginModel.refreshWxToken does nothing at 0, adds
	 * skey and lskey tokens only at 2, and sends only at 1.
	 */
	private int majorLoginType;
	
	private String userId;
	private String userSession;
	
	/**
	 * Set from loadAccount, which never returns null; it stays null only if loadConfig found no
	 * preferences.
	 */
	private QQUserAccount accountInfo;
	
	private String wxOpenId;
	private String wxRefreshToken;
	private String wxAccessToken;
	private String wxNickname;
	private String wxHeadUrl;
	private String wxScope;//权限作用范围.
	private String wxBindQq;
	/**
	 * Loads as 7200 when the key is missing, but clearWxState writes 0, so after a clear it reads
	 * back as 0.
	 */
	private int wxTokenExpiresIn;
	/**
	 * Stored exactly as the caller passes it; 0 when unset or cleared.
	 */
	private long wxTokenCreateTime;
	
	/**
	 * Built during class initialisation, so the first getInstance() call reads preferences
	 * synchronously on whatever thread touches the class first.
	 */
	private static LoginConfig instance = new LoginConfig();
	
	private LoginConfig() {
		loadConfig();
	}
	
	public static LoginConfig getInstance() {
		return instance;
	}
	
	/**
	 * When preferences are unavailable, every field keeps its Java default (0 or null), not the
	 * listed defaults such as 7200.
	 */
	private void loadConfig() {
		SharedPreferences prefs = AppUtils.getAppSharedPreferences();
		if (prefs != null) {
			majorLoginType = prefs.getInt("major_login_type", 0);
			userId = prefs.getString("video_circel_user_id", null);
			userSession = prefs.getString("video_circel_user_session", null);
			
			wxOpenId = prefs.getString("wxopenid", null);
			wxRefreshToken = prefs.getString("wx_refresh_token", null);
			wxAccessToken = prefs.getString("wxaccess_token", null);
			wxNickname = prefs.getString("weixin_user_nickname", null);
			wxHeadUrl = prefs.getString("weixin_user_head_url", null);
			wxScope = prefs.getString("wx_scope", null);
			wxBindQq = prefs.getString("wx_bind_qq", null);
			wxTokenExpiresIn = prefs.getInt("wx_token_expires_in", 7200);
			wxTokenCreateTime = prefs.getLong("wx_token_create_time", 0);
			accountInfo = loadAccount();
		}
	}
	
	public int getMajorLoginType() {
		return majorLoginType;
	}
	
	/**
	 * The field changes only after commit returns. If preferences are unavailable, the call throws
	 * inside the try, the trace is printed, and state stays as before.
	 */
	void setMajorLoginType(int majorLoginType) {
		try {
			SharedPreferences.Editor  prefs = AppUtils.getAppSharedPreferences()
					.edit();
			prefs.putInt("major_login_type", majorLoginType);
			prefs.commit();
			this.majorLoginType = majorLoginType;
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Null or empty ids are ignored, so this cannot erase a stored id; clearLoginState is the way
	 * to remove it.
	 */
	void setUserId(String userId) {
		if(!TextUtils.isEmpty(userId)){
			try {
				SharedPreferences.Editor  prefs = AppUtils.getAppSharedPreferences()
						.edit();
				prefs.putString("video_circel_user_id", userId);
				prefs.commit();
				this.userId = userId;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}
	
	public String getUserId() {
		return userId;
	}
	
	/**
	 * Same rule as setUserId: empty input leaves both the preference and the field untouched.
	 */
	void setUserSession(String userSession) {
		if(!TextUtils.isEmpty(userSession)){
			try {
				SharedPreferences.Editor  prefs = AppUtils.getAppSharedPreferences()
						.edit();
				prefs.putString("video_circel_user_session", userSession);
				prefs.commit();
				this.userSession = userSession;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public String getUserSession() {
		return userSession;
	}
	
	/**
	 * Both null and "" count as no session.
	 */
	boolean hasUserSession() {
		return !TextUtils.isEmpty(getUserSession());
	}
	
	/**
	 * Resets only the type, id and session; wx keys and account_xml stay. A null putString removes
	 * the key, so a later load reads null.
	 */
	void clearLoginState() {
		try {
			SharedPreferences.Editor  prefs = AppUtils.getAppSharedPreferences()
					.edit();
			prefs.putInt("major_login_type", 0);
			prefs.putString("video_circel_user_id", null);
			prefs.putString("video_circel_user_session", null);
			prefs.commit();
			this.majorLoginType = 0;
			this.userId = null;
			this.userSession = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This and the next four wx string setters ignore empty input, so only clearWxState can remove
	 * those values.
	 */
	void setWxOpenId(String wxOpenId) {
		if(!TextUtils.isEmpty(wxOpenId)){
			try {
				SharedPreferences.Editor  prefs = AppUtils.getAppSharedPreferences()
						.edit();
				prefs.putString("wxopenid", wxOpenId);
				prefs.commit();
				this.wxOpenId = wxOpenId;
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
			
	}
	
	public String getWxOpenId() {
		return wxOpenId;
	}
	
	void setWxRefreshToken(String wxRefreshToken) {
		if(!TextUtils.isEmpty(wxRefreshToken)){
			try {
				SharedPreferences.Editor  prefs = AppUtils.getAppSharedPreferences()
						.edit();
				prefs.putString("wx_refresh_token", wxRefreshToken);
				prefs.commit();
				this.wxRefreshToken = wxRefreshToken;
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
	}
	
	String getWxRefreshToken() {
		return wxRefreshToken;
	}
	
	void setWxAccessToken(String wxAccessToken) {
		if(!TextUtils.isEmpty(wxAccessToken)){
			try {
				SharedPreferences.Editor  prefs = AppUtils.getAppSharedPreferences()
						.edit();
				prefs.putString("wxaccess_token", wxAccessToken);
				prefs.commit();
				this.wxAccessToken = wxAccessToken;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
	String getWxAccessToken() {
		return wxAccessToken;
	}
	
	void setWxNickname(String wxNickname) {
		if(!TextUtils.isEmpty(wxNickname)){
			try {
				SharedPreferences.Editor  prefs = AppUtils.getAppSharedPreferences()
						.edit();
				prefs.putString("weixin_user_nickname", wxNickname);
				prefs.commit();
				this.wxNickname = wxNickname;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	String getWxNickname() {
		return wxNickname;
	}
	
	void setWxHeadUrl(String wxHeadUrl) {
		if(!TextUtils.isEmpty(wxHeadUrl)){
			try {
				SharedPreferences.Editor  prefs = AppUtils.getAppSharedPreferences()
						.edit();
				prefs.putString("weixin_user_head_url", wxHeadUrl);
				prefs.commit();
				this.wxHeadUrl = wxHeadUrl;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	String getWxHeadUrl() {
		return wxHeadUrl;
	}
	
	/**
	 * Unlike the string setters above, scope, expiry, create time and bind qq are written without
	 * an emptiness check, so null or "" overwrite the stored value.
	 */
	void setWxScope(String wxScope) {
		try {
			SharedPreferences.Editor  prefs = AppUtils.getAppSharedPreferences()
			.edit();
			prefs.putString("wx_scope", wxScope);
			prefs.commit();
			this.wxScope = wxScope;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	String getWxScope() {
		return wxScope;
	}
	
	void setWxTokenExpiresIn(int expriesIn) {
		try {
			SharedPreferences.Editor  prefs = AppUtils.getAppSharedPreferences()
			.edit();
			prefs.putInt("wx_token_expires_in", expriesIn);
			prefs.commit();
			this.wxTokenExpiresIn = expriesIn;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	int getWxTokenExpiresIn() {
		return wxTokenExpiresIn;
	}
	
	void setWxTokenCreateTime(long createTime) {
		try {
			SharedPreferences.Editor  prefs = AppUtils.getAppSharedPreferences()
			.edit();
			prefs.putLong("wx_token_create_time", createTime);
			prefs.commit();
			this.wxTokenCreateTime = createTime;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	long getWxTokenCreateTime() {
		return wxTokenCreateTime;
	}
	
	void setWxBindQq(String bindQqId) {
		try {
			SharedPreferences.Editor  prefs = AppUtils.getAppSharedPreferences()
			.edit();
			// A "0" id is stored and cached as "", so getWxBindQq returns "" for it.
			if ("0".equals(bindQqId)) {
				bindQqId = "";
			}
			prefs.putString("wx_bind_qq", bindQqId);
			prefs.commit();
			this.wxBindQq = bindQqId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	String getWxBindQq() {
		return wxBindQq;
	}
	
	/**
	 * Wipes every wx key and field. majorLoginType, user id, session and account_xml are left
	 * alone.
	 */
	void clearWxState() {
		try {
			SharedPreferences.Editor  prefs = AppUtils.getAppSharedPreferences()
			.edit();
			prefs.putString("wxopenid", null);
			prefs.putString("wx_refresh_token", null);
			prefs.putString("wxaccess_token", null);
			prefs.putString("weixin_user_nickname", null);
			prefs.putString("weixin_user_head_url", null);
			prefs.putString("wx_scope", null);
			prefs.putString("wx_bind_qq", null);
			prefs.putInt("wx_token_expires_in", 0);
			prefs.putLong("wx_token_create_time", 0L);
			prefs.commit();
			this.wxOpenId = null;
			this.wxRefreshToken = null;
			this.wxAccessToken = null;
			this.wxNickname = null;
			this.wxHeadUrl = null;
			this.wxScope = null;
			this.wxBindQq = null;
			this.wxTokenExpiresIn = 0;
			this.wxTokenCreateTime = 0L;
		} catch (Exception e) {
			Logger.error("LoginSpConfig", e.toString());
		}
	}
	
	/**
	 * Writes the account as JSON under account_json in account_xml, then re-reads it so that
	 * accountInfo is a new object built from what was stored. Null input writes "", which loads
	 * back as an empty account. If building the JSON or writing fails, the error is logged and the
	 * reload still runs, returning whatever was stored before.
	 */
	void saveAccount(QQUserAccount loginInfo) {
        try {
            SharedPreferences prefs = AppUtils.getSharedPreferences("account_xml", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            String accountJson = "";
            if (loginInfo != null) {
                JSONObject json = new JSONObject();
                json.put("qq", loginInfo.getUin());
                json.put("skey", loginInfo.getsKey());
                json.put("lskey", loginInfo.getLsKey());
                json.put("nickName", loginInfo.getNickName());
                json.put("headImgUrl", loginInfo.getHeadImgUrl());
                accountJson = json.toString();
            }

            edit.putString("account_json", accountJson);
            edit.commit();
        } catch (Exception e) {
            Logger.error("LoginSpConfig", e.toString());
        }
		
		accountInfo = loadAccount();
    }
	
	/**
	 * Leaves an empty QQUserAccount cached, never null.
	 */
	void clearAccount() {
		saveAccount(null);
		accountInfo = loadAccount();
	}
	
	public QQUserAccount getAccountInfo() {
		return accountInfo;
	}
	
	/**
	 * Never returns null. Missing, empty or unparsable JSON yields a QQUserAccount with no fields
	 * set, and optString turns a missing key into "".
	 */
	private QQUserAccount loadAccount() {
		QQUserAccount loginInfo = new QQUserAccount();
        try {
            Context context = QQLiveApplication.getAppContext();
            // Reads through the application context instead of AppUtils, but uses the same
            // account_xml name and mode that saveAccount writes.
            SharedPreferences prefs = context.getSharedPreferences("account_xml", Context.MODE_PRIVATE);
            String accountJson = prefs.getString("account_json", "");
            if(!TextUtils.isEmpty(accountJson)){
                JSONObject json = new JSONObject(accountJson);
                loginInfo.setUin(json.optString("qq"));
                loginInfo.setsKey(json.optString("skey"));
                loginInfo.setLsKey(json.optString("lskey"));
                loginInfo.setNickName(json.optString("nickName"));
                loginInfo.setHeadImgUrl(json.optString("headImgUrl"));
            }

        } catch (Exception e) {
            Logger.error("LoginSpConfig", e.toString());
        }
		
		return loginInfo;
	}

	private boolean enabled = false;
	
	public void setEnabled(boolean enable) {
		this.enabled = enable;
	}
}
