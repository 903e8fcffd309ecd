package com.tencent.update.frame;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings switches (Sina share, push, small window, offline download over Wi-Fi only,
 * offline definition) and the update prompt records. Update prompt times, the alert version, the
 * Sina flag and the push state are kept by AppGlobalSetting; this class reads and writes them
 * there. Several callers ask for one setting under different names, listed beside each.
 */
public class UpdateManager {
	private static final String NAME = "UpdateSettings";
	private static final String SMALL_WINDOW = "small_window";
	private static final String OFFLINE_WIFI_ONLY = "offline_wifi_only";
	private static final String OFFLINE_DEFINITION = "offline_definition";

	private static volatile UpdateManager mInstance = null;
	private final Context mContext;
	private final SharedPreferences mSettings;

	UpdateManager(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		mSettings = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static UpdateManager getInstance(Context context) {
		if (mInstance == null) {
			synchronized (UpdateManager.class) {
				if (mInstance == null) {
					mInstance = new UpdateManager(context);
				}
			}
		}
		return mInstance;
	}

	private AppGlobalSetting global() {
		return AppGlobalSetting.getInstance(mContext);
	}

	/** Time (epoch seconds) of the last update prompt for a version code. */
	public void putTime(String versionKey, long time) {
		global().saveUpdatePromptTimeStamp(versionKey, time);
	}

	public long getTime(String versionKey) {
		return global().getUpdatePromptTimestamp(versionKey);
	}

	public void saveLastPromptTime(String versionKey, long time) {
		putTime(versionKey, time);
	}

	public long getLastPromptTime(String versionKey) {
		return getTime(versionKey);
	}

	public void saveVersionCode(int versionCode) {
		global().saveAlertVersion(versionCode);
	}

	/** The server's switch for sharing to Sina Weibo, from the update check. */
	public void saveSina(boolean open) {
		global().setSina(open);
	}

	public boolean isSinaShareEnabled() {
		return global().getSina();
	}

	public boolean isWeiboAvailable() {
		return isSinaShareEnabled();
	}

	public boolean isReady() {
		return isSinaShareEnabled();
	}

	public boolean isUpdateAvailable() {
		return isSinaShareEnabled();
	}

	public void setPushEnabled(boolean open) {
		global().setPushState(open);
	}

	public boolean isPushEnabled() {
		return global().getPushState();
	}

	/** The small (floating) video window switch; on by default. */
	public void setSmallWindowEnabled(boolean open) {
		mSettings.edit().putBoolean(SMALL_WINDOW, open).commit();
	}

	public boolean isSmallWindowEnabled() {
		return mSettings.getBoolean(SMALL_WINDOW, true);
	}

	public boolean isWifi() {
		return isSmallWindowEnabled();
	}

	public boolean isAvailable() {
		return isSmallWindowEnabled();
	}

	/** Offline downloads over Wi-Fi only; on by default. */
	public void setDownloadSwitchEnabled(boolean wifiOnly) {
		mSettings.edit().putBoolean(OFFLINE_WIFI_ONLY, wifiOnly).commit();
	}

	public boolean isOfflineWifiOnly() {
		return mSettings.getBoolean(OFFLINE_WIFI_ONLY, true);
	}

	public boolean isForceUpdating() {
		return isOfflineWifiOnly();
	}

	/** Definition of offline downloads: "sd", "HD" or "shd"; "HD" by default. */
	public void setOfflineDefinition(String definition) {
		mSettings.edit().putString(OFFLINE_DEFINITION, definition).commit();
	}

	public String getOfflineDefinition() {
		return mSettings.getString(OFFLINE_DEFINITION, "HD");
	}

	public String getChannelId() {
		return getOfflineDefinition();
	}

	public String getUpdateKey() {
		return getOfflineDefinition();
	}
}
