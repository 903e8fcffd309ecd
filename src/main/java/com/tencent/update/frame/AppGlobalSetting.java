/*
 * Keeps app-wide settings in a private SharedPreferences file, reached through one lazily created
 * shared instance. Every save commits at once on the calling thread. Push state is stored per user
 * id taken from LoginManager, and both push state and the open_sina flag are cached in memory
 * after their first read, so later reads skip the preferences file.
 */
package com.tencent.update.frame;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.base.QQLiveApplication;

import java.util.HashMap;

public class AppGlobalSetting {
	private static final String NAME = "AppGlobalSetting";
	private static final String AlertVersionConfigKey ="AlertVersionConfigKey";
	private static volatile AppGlobalSetting mInstance = null;
	private SharedPreferences mSettings;
	private HashMap<String, Boolean> mPushMap = new HashMap<String, Boolean>();
	private static final String OPEN_SINA = "open_sina";

	private Boolean open_Sina = null;

	public static int APP_VERSION_CODE = 1;

	private AppGlobalSetting() {
	}

	/**
	 * Double-checked locking on the volatile field creates the instance once; the context is used
	 * only on that first call and ignored afterwards.
	 */
	public static AppGlobalSetting getInstance(Context context) {
		if (mInstance == null) {
			synchronized (AppGlobalSetting.class) {
				if (mInstance == null) {
					mInstance = new AppGlobalSetting();
					mInstance.init(context);
				}
			}
		}
		return mInstance;
	}

	private void init(Context context) {
		// A null context falls back to the application context, so the first caller may pass null.
		if (null == context) {
			context = QQLiveApplication.getAppContext();
		}
		mSettings = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Each save opens its own editor and uses commit(), which writes synchronously before
	 * returning.
	 */
	public void saveConfigItem(String key, boolean value) {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public void saveConfigItem(String key, int value) {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public void saveConfigItem(String key, long value) {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public int getIntConfigItem(String key, int defaultValue) {
		return this.mSettings.getInt(key, defaultValue);
	}
	
	public void saveAlertVersion(int version) {
		saveConfigItem(AlertVersionConfigKey, version);
	}
	
	public int getAlertVersion() {
		// Returns -1 when no alert version has ever been saved.
		return mSettings.getInt(AlertVersionConfigKey, -1);
	}
	
	public void saveUpdatePromptTimeStamp(String key, long currentTime) {
		saveConfigItem(key, currentTime);
	}
	
	public long getUpdatePromptTimestamp(String key) {
		// Returns 0 when the key was never saved, which reads as "never prompted".
		return mSettings.getLong(key, 0);
	}
	
	public void saveUpdateNewTips(String key, int state) {
		saveConfigItem(key, state);
	}
	
	/**
	 * The first read for a user id comes from "Push_" plus that id, defaulting to true, and is
	 * cached; later reads for that id use only the cache.
	 */
	public boolean getPushState() {
		String uin = LoginManager.getInstance().getUserId();
		boolean push = false;
		
		if (mPushMap.containsKey(uin)) {
			push = mPushMap.get(uin);	
		} else {
			push = mSettings.getBoolean("Push_" + uin,
					true);
			mPushMap.put(uin, push);
		}
		return push;
	}

	public void setPushState(boolean open) {
		String uin = LoginManager.getInstance().getUserId();
		// The cache and the stored value are updated together so getPushState stays in step.
		mPushMap.put(uin, open);
		mSettings.edit()
				.putBoolean("Push_" + uin,
						open)
				.commit();
	}
	
	/**
	 * Appends the user id only when it is non-empty: for example, "tip" with id "123" gives
	 * "tip123", while an empty id leaves "tip" unchanged.
	 */
	public static String getKeyWithUid(String key) {
		String uid = LoginManager.getInstance().getUserId();
		if (!TextUtils.isEmpty(uid)) {
			key = key + uid;
		}
		return key;
	}
	
	public void setSina(boolean open) {
		// Writes only on the first call or when the value changes, which avoids a redundant
		// commit.
		if ((open_Sina == null) || (open_Sina != open)) {
			open_Sina = open;
			saveConfigItem(OPEN_SINA, open_Sina.booleanValue());
		}
	}
	
	public boolean getSina() {
		if (open_Sina != null) {
			return open_Sina;
		} else {
			// Defaults to false when never saved, and the loaded value is cached.
			open_Sina = mSettings.getBoolean(OPEN_SINA, false);
			return open_Sina;
		}
	}
	
}
