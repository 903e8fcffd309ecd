/*
 * Keeps the Sina Weibo OAuth token and the user's nickname as a lazily created singleton, caching
 * each in a field and mirroring it in one SharedPreferences file. Setters write through to
 * storage, getters fill the cache from storage on first use, and clear wipes both, with every key
 * built by getKeyName.
 */
package com.tencent.videopioneer.ona.share.sinaweibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.update.frame.AppGlobalSetting;
import com.tencent.videopioneer.ona.base.QQLiveApplication;

/**
 * 分享到新浪微博授权东西。,单例
 * 
 */
public class AccessTokenHelper {
	/**
	 * Volatile so that the double-checked locking in getInstance hands other threads a fully built
	 * object.
	 */
	private static volatile AccessTokenHelper mController;// 单例对象
	/**
	 * SharedPreferences 文件名称
	 */
	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	private static final String TAG = "SinaAccessTokenHelper";

	/**
	 * SharedPreferences里取出数据，需要这相关的key
	 */
	private static final String KEY_UID = "uid";
	/** access_token 字段的共享 key */
	private static final String KEY_ACCESS_TOKEN = "access_token";
	/** expires_in 字段的共享 key */
	private static final String KEY_EXPIRES_IN = "expires_in";
	/** user_name 字段的共享 key */
	private static final String KEY_USER_NAME = "user_name";

	private SharedPreferences mPreferences;//使用共享存储对象管理Key和token
	private Oauth2AccessToken mAccessToken;
	private String mWeiboName;

	private AccessTokenHelper() {
		// Needs the application context to be available before the first getInstance call.
		mPreferences = QQLiveApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
	}

	/**
	 * 描述：获取AccessToken的单例对象
	 * 
	 */
	public static AccessTokenHelper getInstance() {
		if (mController == null) {
			synchronized (AccessTokenHelper.class) {
				if(mController == null){
					mController = new AccessTokenHelper();
				}
			}
		}
		return mController;
	}

	/**
	 * Every stored key is built here: the base name goes through getKeyWithUid and is then
	 * suffixed, so "uid" becomes getKeyWithUid("uid") + "_login"; reads, writes and removals must
	 * all use it to reach the same entries.
	 */
	private String getKeyName(String keyName) {
		keyName = AppGlobalSetting.getKeyWithUid(keyName);
		keyName += "_login";
		return keyName;
	}

	/**
	 * 描述：保存AccessToken，前端代码需要保存AccessToken的时候调用此方法，以便以后使用
	 * 
	 * @param token
	 */
	public void setAccessToken(Oauth2AccessToken token) {
		if (token == null) {
			return;
		}
		// Caches the object itself and stores its uid, token and expiry time; the nickname is
		// stored only through setName.
		mAccessToken = token;

		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString(getKeyName(KEY_UID), token.getUid());
		editor.putString(getKeyName(KEY_ACCESS_TOKEN), token.getToken());
		editor.putLong(getKeyName(KEY_EXPIRES_IN), token.getExpiresTime());
		editor.commit();
		return;
	}

	/**
	 * 描述：判断本地是否已经有了AccessToken
	 * 
	 * @return 是否已经有了AccessToken
	 */
	public boolean hasToken() {
		final Oauth2AccessToken accessToken = getAccessToken();
		// False both when nothing is stored and when the stored token fails its session check.
		return (null != accessToken && accessToken.isSessionValid());
	}

	/**
	 * 描述：获取保存在本地的AccessToken
	 * 
	 * @return AccessToken
	 */
	public Oauth2AccessToken getAccessToken() {
		if (mAccessToken != null) {
			return mAccessToken;
		}

		// The uid key alone decides whether storage holds a token, and the method returns null
		// when it is absent; missing token or expiry entries fall back to an empty string and 0.
		if (mPreferences.contains(getKeyName(KEY_UID))) {
			if (mAccessToken == null) {
				mAccessToken = new Oauth2AccessToken();
			}

			mAccessToken.setUid(mPreferences.getString(getKeyName(KEY_UID), ""));
			mAccessToken.setToken(mPreferences.getString(getKeyName(KEY_ACCESS_TOKEN), ""));
			mAccessToken.setExpiresTime(mPreferences.getLong(getKeyName(KEY_EXPIRES_IN), 0));
		}
		return mAccessToken;
	}

	/**
	 * 描述：获取保存在本地的用户昵称
	 * 
	 * @return 用户昵称
	 */
	public String getName() {
		if (mWeiboName != null) {
			return mWeiboName;
		}
		// An absent nickname is cached as an empty string, so later calls return it without
		// rereading storage until setName or clear.
		mWeiboName = mPreferences.getString(getKeyName(KEY_USER_NAME), "");
		return mWeiboName;
	}

	/**
	 * 描述：保存用户昵称到本地
	 * 
	 * @param userName
	 */
	public void setName(String userName) {
		mWeiboName = userName;

		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString(getKeyName(KEY_USER_NAME), userName);
		editor.commit();
		return;
	}

	/**
	 * 描述：清除保存在本地的AccessToken
	 */
	public void clear() {
		// Resetting the caches and removing the entries below makes the next getAccessToken return
		// null and getName return an empty string.
		mAccessToken = null;
		mWeiboName = null;

		SharedPreferences.Editor editor = mPreferences.edit();
		editor.remove(getKeyName(KEY_UID));
		editor.remove(getKeyName(KEY_ACCESS_TOKEN));
		editor.remove(getKeyName(KEY_EXPIRES_IN));
		editor.remove(getKeyName(KEY_USER_NAME));
		editor.commit();
		return;
	}

}
