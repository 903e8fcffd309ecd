/*
 * Keeps the app's login state in one eagerly created singleton: WeChat tokens and profile, an
 * inner id and session pair, the major login type, and a QQ account. The constructor copies each
 * stored value from SharedPreferences into fields once. After that, getters return the fields.
 * Each setter commits to preferences before updating its field, so a write that throws leaves
 * memory unchanged. Setters and clear methods are package-private, so only this package changes
 * the state, while the QQ account is kept apart as one JSON string in the ACCOUNT_XML file.
 */
package com.tencent.videopioneer.component.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.tencent.videopioneer.component.login.userinfo.QQUserAccount;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.utils.QQLiveLog;

import org.json.JSONObject;

/**
 * 所有登录相关的数据保存地方
 * 
 */
public class LoginSpConfig {
	private static final String TAG = "LoginSpConfig";
	
	/**
	 * Created when the class is first loaded, which is when loadDataFromSP runs; if preferences
	 * are unavailable then, every field keeps its Java default, including wxTokenExpiresIn 0
	 * rather than 7200 and a null qqUserAccount.
	 */
	private static LoginSpConfig instance = new LoginSpConfig();

	/**
	 * Preference key names; renaming one leaves values already stored under the old name unread.
	 */
	private static final String MGJOR_LOGIN_TYPE = "major_login_type";
	/**
	 * sp 微信扫码登陆相关
	 */
	private static final String WX_OPEN_ID = "wxopenid";
	private static final String WX_REFRESH_TOKEN = "wx_refresh_token";
	private static final String WX_ACCESS_TOKEN = "wxaccess_token";
	private static final String WX_NICKNAME = "weixin_user_nickname";
	private static final String WX_HEAD_URL = "weixin_user_head_url";
	private static final String WX_SCOPE = "wx_scope";
	private static final String WX_BIND_QQ = "wx_bind_qq";
	private static final String WX_TOKEN_EXPIRES_IN = "wx_token_expires_in";
	private static final String WX_TOKEN_CREATE_TIME = "wx_token_create_time";
	
	
	private static final String INNER_ID = "video_circel_user_id";
	private static final String INNER_SESSION = "video_circel_user_session";

	/**
	 * ----------------存储不加密的qq的相关信息---------------------
	 */
	private static final String ACCOUNT_XML = "account_xml";
	private static final String ACCOUNT_KEY = "account_json";

	/**
	 * Token lifetime in seconds, used when none is stored here or returned in a WeChat token
	 * reply.
	 */
	public static final int DEFAULT_EXPIRES_IN = 7200;
	private int majorLoginType;
	private String wxOpenId;
	private String wxRefreshToken;
	private String wxAccessToken;
	private String wxNickname;
	private String wxHeadUrl;
	private String wxScope;
	private String wxBindQQ;
	private int wxTokenExpiresIn;
	private long wxTokenCreateTime;
	private String innerId;
	private String innerSession;
	private QQUserAccount qqUserAccount;
	/**
	 * Held only in memory and never persisted, so it is false again in every new process.
	 */
	private boolean newUser = false;//是否为新用户
	// ---------------------------------------------------------

	private LoginSpConfig() {
		loadDataFromSP();
	}
	
	public static LoginSpConfig getInstance() {
		return instance;
	}
	
	/**
	 * Missing keys load as null strings, login type 0, expiry 7200 and create time 0.
	 */
	private void loadDataFromSP() {
		SharedPreferences sp = AppUtils.getAppSharedPreferences();
		if (sp != null) {
			majorLoginType = sp.getInt(MGJOR_LOGIN_TYPE, 0);
			innerId = sp.getString(INNER_ID, null);
			innerSession = sp.getString(INNER_SESSION, null);
			wxOpenId = sp.getString(WX_OPEN_ID, null);
			wxRefreshToken = sp.getString(WX_REFRESH_TOKEN, null);
			wxAccessToken = sp.getString(WX_ACCESS_TOKEN, null);
			wxNickname = sp.getString(WX_NICKNAME, null);
			wxHeadUrl = sp.getString(WX_HEAD_URL, null);
			wxScope = sp.getString(WX_SCOPE, null);
			wxBindQQ = sp.getString(WX_BIND_QQ, null);
			wxTokenExpiresIn = sp.getInt(WX_TOKEN_EXPIRES_IN,LoginSpConfig.DEFAULT_EXPIRES_IN);
			wxTokenCreateTime = sp.getLong(WX_TOKEN_CREATE_TIME, 0);
			qqUserAccount = restoreQQUserAccount();
		}
	}

	// -----------------------Startkey start------------------------------------------
	// 主登录方式
	public int getMajorLoginType() {
		return majorLoginType;
	}

	/** package */
	void setMagjorLoginType(int type) {
		try {
			Editor mEditor = AppUtils.getAppSharedPreferences().edit();
			mEditor.putInt(MGJOR_LOGIN_TYPE, type);
			mEditor.commit();
			majorLoginType = type;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	//innerId
	/** package */
	void setInnerId(String id) {
		// Null or empty values are ignored, so this cannot clear the id; clearInnerToken does
		// that.
		if (!TextUtils.isEmpty(id)) {
			try {
				Editor mEditor = AppUtils.getAppSharedPreferences().edit();
				mEditor.putString(INNER_ID, id);
				mEditor.commit();
				innerId = id;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public String getInnerId() {
		return innerId;
	}

	// innerSession
	/** package */
	void setInnerSession(String session) {
		if (!TextUtils.isEmpty(session)) {
			try {
				Editor mEditor = AppUtils.getAppSharedPreferences().edit();
				mEditor.putString(INNER_SESSION, session);
				mEditor.commit();
				innerSession = session;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public String getInnerSession() {
		return innerSession;
	}

	/**
	 * innerId是否获取成功过
	 */
	/** package */ boolean hasInnerToken() {
		// Only the session is checked, so a stored id without a session counts as no token.
		String innerSession = getInnerSession();
		return !TextUtils.isEmpty(innerSession);
	}

	/**
	 * 清楚内部登陆信息
	 */
	/** package */ void clearInnerToken() {
		// Writing null for a key removes it, so the next load returns null for id and session; the
		// login type is reset to 0 in the same commit.
		try {
			Editor mEditor = AppUtils.getAppSharedPreferences().edit();
			mEditor.putInt(MGJOR_LOGIN_TYPE, 0);
			mEditor.putString(INNER_ID, null);
			mEditor.putString(INNER_SESSION, null);
			mEditor.commit();
			majorLoginType = 0;
			innerId = null;
			innerSession = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	// -----------------------Startkey end------------------------------------------	
	
	// openId
	/** package */
	void setWXOpenId(String openId) {
		// Same pattern as setInnerId: empty input is ignored, and the field is cached only after
		// commit.
		if (!TextUtils.isEmpty(openId)) {
			try {
				Editor mEditor = AppUtils.getAppSharedPreferences().edit();
				mEditor.putString(WX_OPEN_ID, openId);
				mEditor.commit();
				wxOpenId = openId;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public String getWXOpenId() {
		return wxOpenId;
	}
	
	// refresh_token
	/** package */
	void setWXRefreshToken(String refresh_token) {
		if (!TextUtils.isEmpty(refresh_token)) {
			try {
				Editor mEditor = AppUtils.getAppSharedPreferences().edit();
				mEditor.putString(WX_REFRESH_TOKEN, refresh_token);
				mEditor.commit();
				wxRefreshToken = refresh_token;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/** package */
	String getWXRefreshToken() {
		return wxRefreshToken;
	}
	
	// Access_token
	/** package */
	void setWXAccessToken(String access_token) {
		if (!TextUtils.isEmpty(access_token)) {
			try {
				Editor mEditor = AppUtils.getAppSharedPreferences().edit();
				mEditor.putString(WX_ACCESS_TOKEN, access_token);
				mEditor.commit();
				wxAccessToken = access_token;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/** package */
	String getWXAccessToken() {
		return wxAccessToken;
	}
	
	// nickname
	/** package */
	void setWXNickname(String nickname) {
		if (!TextUtils.isEmpty(nickname)) {
			try {
				Editor mEditor = AppUtils.getAppSharedPreferences().edit();
				mEditor.putString(WX_NICKNAME, nickname);
				mEditor.commit();
				wxNickname = nickname;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/** package */
	String getWXNickname() {
		return wxNickname;
	}

	// headUrl
	/** package */
	void setWXHeadUrl(String headUrl) {
		if (!TextUtils.isEmpty(headUrl)) {
			try {
				Editor mEditor = AppUtils.getAppSharedPreferences().edit();
				mEditor.putString(WX_HEAD_URL, headUrl);
				mEditor.commit();
				wxHeadUrl = headUrl;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/** package */
	String getWXHeadUrl() {
		return wxHeadUrl;
	}
	
	// scope
	/** package */
	void setWXScope(String wxScope) {
		// No empty check here, so null or empty is stored as given and replaces the cached scope.
		try {
			Editor mEditor = AppUtils.getAppSharedPreferences().edit();
			mEditor.putString(WX_SCOPE, wxScope);
			mEditor.commit();
			this.wxScope = wxScope;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** package */
	String getWXScope() {
		return wxScope;
	}
	
	// token expiresIn
	/** package */
	void setWXTokenExpiresIn(int expiresIn) {
		// Seconds; together with setWXTokenCreateTime this gives the raw inputs for judging
		// expiry, which this class does not compute.
		try {
			Editor mEditor = AppUtils.getAppSharedPreferences().edit();
			mEditor.putInt(WX_TOKEN_EXPIRES_IN, expiresIn);
			mEditor.commit();
			this.wxTokenExpiresIn = expiresIn;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** package */
	int getWXTokenExpiresIn() {
		return wxTokenExpiresIn;
	}
	
	// token 生产时间，
	/** package */
	void setWXTokenCreateTime(long createTime) {
		try {
			Editor mEditor = AppUtils.getAppSharedPreferences().edit();
			mEditor.putLong(WX_TOKEN_CREATE_TIME, createTime);
			mEditor.commit();
			this.wxTokenCreateTime = createTime;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** package */
	long getWXTokenCreateTime() {
		return wxTokenCreateTime;
	}
	
	// 绑定QQ
	/** package */
	void setWXBindQQ(String wxBindQQ) {
		try {
			Editor mEditor = AppUtils.getAppSharedPreferences().edit();
			//保存非0的
			if("0".equals(wxBindQQ)){
				wxBindQQ = "";
			}
			mEditor.putString(WX_BIND_QQ, wxBindQQ);
			mEditor.commit();
			this.wxBindQQ = wxBindQQ;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** package */
	String getWXBindQQ() {
		return wxBindQQ;
	}
	
	
	/**
	 * 清楚微信信息
	 */
	/** package */ void clearWXAccount() {
		// Clears every WeChat key in one commit, but expiry is written as 0 rather than removed,
		// so a later load returns 0, not DEFAULT_EXPIRES_IN.
		try {
			Editor mEditor = AppUtils.getAppSharedPreferences().edit();
			mEditor.putString(WX_OPEN_ID, null);
			mEditor.putString(WX_REFRESH_TOKEN, null);
			mEditor.putString(WX_ACCESS_TOKEN, null);
			mEditor.putString(WX_NICKNAME, null);
			mEditor.putString(WX_HEAD_URL, null);
			mEditor.putString(WX_SCOPE, null);
			mEditor.putString(WX_BIND_QQ, null);
			mEditor.putInt(WX_TOKEN_EXPIRES_IN, 0);
			mEditor.putLong(WX_TOKEN_CREATE_TIME, 0);

			mEditor.commit();
			wxOpenId = null;
			wxRefreshToken = null;
			wxAccessToken = null;
			wxNickname = null;
			wxHeadUrl = null;
			wxScope = null;
			wxBindQQ = null;
			wxTokenExpiresIn = 0;
			wxTokenCreateTime = 0;
		} catch (Exception ex) {
			QQLiveLog.e(TAG, ex.toString());
		}
	}

	
	// ---------------------qq账号相关的类 start---------------------------
	void setQQUserAccount(QQUserAccount userAccount) {
		// Writes five account fields as one JSON string under ACCOUNT_KEY, and null writes "",
		// which restoreQQUserAccount reads as no account. Only the stored string changes; the
		// cached qqUserAccount is re-read by clearQQUserAccount or at construction.
		try {
			Editor editor = AppUtils.getSharedPreferences(ACCOUNT_XML,
					Context.MODE_PRIVATE).edit();
			String accoutStr = "";
			if (userAccount != null) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("qq", userAccount.getUin());
				jsonObj.put("skey", userAccount.getsKey());
				jsonObj.put("lskey", userAccount.getLsKey());
				jsonObj.put("nickName", userAccount.getNickName());
				jsonObj.put("headImgUrl", userAccount.getHeadImgUrl());
				accoutStr = jsonObj.toString();
			}
			editor.putString(ACCOUNT_KEY, accoutStr);
			editor.commit();
		} catch (Exception ex) {
			QQLiveLog.e(TAG, ex.toString());
		}
	}

	/**
	 * 清除QQ账号
	 */
	/** package */ void clearQQUserAccount() {
		// Writes "" and then re-reads it, so the cached account becomes a fresh empty
		// QQUserAccount, not null.
		setQQUserAccount(null);
		qqUserAccount = restoreQQUserAccount();
	}

	public QQUserAccount getQQUserAccount() {
		// Non-null whenever preferences were available at construction, because
		// restoreQQUserAccount always returns an object.
		return qqUserAccount;
	}

	private QQUserAccount restoreQQUserAccount() {
		// A new object is returned in every case. A missing or empty string, or malformed JSON
		// (logged, thrown before any setter runs), yields an account with no fields set, and
		// absent JSON keys become "" through optString.
		QQUserAccount userAccount = new QQUserAccount();
		try {
			SharedPreferences sp = QQLiveApplication.getAppContext()
					.getSharedPreferences(ACCOUNT_XML, Context.MODE_PRIVATE);
			final String ret = sp.getString(ACCOUNT_KEY, "");
			if (!TextUtils.isEmpty(ret)) {
				final JSONObject jObj = new JSONObject(ret);
				userAccount.setUin(jObj.optString("qq"));
				userAccount.setsKey(jObj.optString("skey"));
				userAccount.setLsKey(jObj.optString("lskey"));
				userAccount.setNickName(jObj.optString("nickName"));
				userAccount.setHeadImgUrl(jObj.optString("headImgUrl"));
			}
		} catch (Exception ex) {
			QQLiveLog.e(TAG, ex.toString());
		}
		return userAccount;
	}

	// 是否为新用户
	public boolean getNewUser() {
		return newUser;
	}

	public void setNewUser(boolean newUser) {
		this.newUser = newUser;
	}
	// ---------------------qq账号相关的类 end---------------------------
}
