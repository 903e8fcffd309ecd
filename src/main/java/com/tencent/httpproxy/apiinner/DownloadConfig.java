/*
 * Starts the download proxy once per process: it picks a Context, resolves the cache and internal
 * download directories, and reads the stored proxy and download configs, writing a default
 * download config if none is stored. It then starts a dedicated HandlerThread and gives its Looper
 * to the facade's handler. Last, it sends the facade a list of device and app user data. init and
 * setApplicationContext only record values, so they must run before initDowload to take effect.
 * setServerConfig saves just the httpproxy_config part of a server config for later starts.
 */
package com.tencent.httpproxy.apiinner;

import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.httpproxy.FacadeFactory;
import com.tencent.httpproxy.api.UserDataClass;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.config.ConfigStorage;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadConfig {
    /**
     * Sent as the "QQ" user-data entry. It stays empty unless init runs before initDowload.
     */
    public static String UIN = "";
    public static boolean isTv = false;
    private static final String TAG = "";
    private static Context mContext = null;
    /**
     * Becomes true only after getLocalInit returns. If anything before that throws, a later
     * initDowload call tries again.
     */
    private static boolean isInit = false;
    private static Thread thread = null;
    private static HandlerThread handlerThread = null;
    private static Context mApplicationContext = null;

    /**
     * Last-resort Context, used only when init supplied none and TencentVideo has no application
     * context either.
     */
    public static void setApplicationContext(Context context) {
        mApplicationContext = context;
    }

    public static void init(Context context, String uin) {
        UIN = uin;
        mContext = context;
    }

    /**
     * Synchronized with IsInit on the class lock, so concurrent callers cannot run setup twice.
     * With no usable Context the call does nothing and leaves isInit false.
     */
    public static synchronized void initDowload() {
        if (!isInit) {
            if (mContext == null) {
                mContext = TencentVideo.getApplicationContext();
            }
            if (mContext == null) {
                mContext = mApplicationContext;
            }
            if (mContext != null) {
                File cacheDir = null;
                File internalDir;
                // If getProperCacheDirectory throws, both paths stay null. If only
                // getInternalDirectory throws, cacheDir keeps its value. Either path may then
                // reach getLocalInit as null.
                try {
                    cacheDir = FileSystem.getProperCacheDirectory(mContext, "download");
                    internalDir = FileSystem.getInternalDirectory(mContext, "download");
                } catch (Throwable th) {
                    th.printStackTrace();
                    internalDir = null;
                }
                String downProxyConfig = ConfigStorage.getDownProxyConfig(mContext);
                String downloadConfig = ConfigStorage.getDownloadConfig(mContext);
                // A missing or blank stored config is replaced by the default and then read back,
                // so downloadConfig holds whatever storage returns.
                if (downloadConfig == null || "".equals(downloadConfig.trim())) {
                    // fall back to a default download config when none is stored
                    ConfigStorage.setDownloadConfig(mContext, "{\"force_none_p2p\":0,\"use_new_p2p\":0}");
                    downloadConfig = ConfigStorage.getDownloadConfig(mContext);
                }
                LogUtil.printTag(null, 434, 30, "", "download-->QQLiveDownloader::initDownloadDir()" + cacheDir + internalDir + downProxyConfig);
                FacadeFactory.setServerConfig(downProxyConfig, downloadConfig, mContext);
                // Checked against null so a retry after a failed start reuses the thread instead
                // of starting another.
                if (handlerThread == null) {
                    handlerThread = new HandlerThread("DownloadFacadeHandlerThread");
                    handlerThread.setPriority(5);
                    handlerThread.start();
                }
                Looper looper;
                // getLooper waits for the started thread's Looper. The main Looper and then the
                // caller's Looper are fallbacks; with none of these the handler is left
                // uninitialised and only a log line records it.
                if (handlerThread != null && (looper = handlerThread.getLooper()) != null) {
                    FacadeFactory.getAutoFacade().initHandler(looper);
                } else {
                    Looper mainLooper = Looper.getMainLooper();
                    if (mainLooper != null) {
                        FacadeFactory.getAutoFacade().initHandler(mainLooper);
                    } else {
                        Looper myLooper = Looper.myLooper();
                        if (myLooper != null) {
                            FacadeFactory.getAutoFacade().initHandler(myLooper);
                        } else {
                            LogUtil.printTag("DownloadConfig", 0, 10, "", "Download init, handler is not init");
                        }
                    }
                }
                if (mContext == null) {
                    mContext = TencentVideo.getApplicationContext();
                }
                if (mContext != null) {
                    // A null directory becomes a null path string, not an exception.
                    getLocalInit(cacheDir != null ? cacheDir.getAbsolutePath() : null, internalDir != null ? internalDir.getAbsolutePath() : null, downProxyConfig, UIN, mContext);
                    isInit = true;
                }
            }
        }
    }

    public static synchronized boolean IsInit() {
        return isInit;
    }

    /**
     * Only a config that has a top-level httpproxy_config key has any effect. The
     * JSONObject(source, names) constructor copies just that key, so only the proxy part is
     * stored, while the component manager still receives the full config. Malformed JSON is logged
     * and ignored.
     */
    public static void setServerConfig(String config, Context context) {
        try {
            JSONObject configJson = new JSONObject(config);
            if (configJson.has("httpproxy_config")) {
                String[] names = {"httpproxy_config"};
                ConfigStorage.setDownProxyConfig(context, new JSONObject(configJson, names).toString());
                FactoryManager.getComponentManager().setServerConfig(config, null, context);
            }
        } catch (JSONException e) {
            LogUtil.printTag(null, 0, 10, "", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds the initial user-data list and, on TV, merges proxy configs before calling the
     * facade's init. The first argument of each UserDataClass is 1 for values built with
     * Integer.toString or String.valueOf and 0 for plain strings.
     */
    private static void getLocalInit(String cachePath, String internalPath, String proxyConfig, String uin, Context context) {
        LogUtil.printTag("PlayerApplication.java", 68, 50, "", "InitChannelInfo.");
        ArrayList initUserData = new ArrayList();
        initUserData.add(new UserDataClass(0, "QQ", uin));
        Configuration configuration = context.getResources().getConfiguration();
        initUserData.add(new UserDataClass(1, "MNC", Integer.toString(configuration.mnc)));
        initUserData.add(new UserDataClass(1, "MCC", Integer.toString(configuration.mcc)));
        initUserData.add(new UserDataClass(0, "platform", PlayerStrategy.getPlatform()));
        initUserData.add(new UserDataClass(0, "sdtfrom_online", PlayerStrategy.getSdtfrom()));
        initUserData.add(new UserDataClass(0, "app_private_key", PlayerStrategy.getAppKey()));
        initUserData.add(new UserDataClass(0, "device_id", Settings.System.getString(context.getContentResolver(), "android_id")));
        initUserData.add(new UserDataClass(0, "os_version", Build.VERSION.RELEASE));
        initUserData.add(new UserDataClass(0, "app_version_name", VcSystemInfo.getAppVersionName(context)));
        initUserData.add(new UserDataClass(1, "app_version_code", Integer.toString(VcSystemInfo.getAppVersionCode(context, context.getPackageName()))));
        initUserData.add(new UserDataClass(1, "network_type", Integer.toString(VcSystemInfo.getNetWorkType(context))));
        initUserData.add(new UserDataClass(0, "mac", VcSystemInfo.getDeviceMacAddr(context)));
        initUserData.add(new UserDataClass(0, "device_model", Build.MODEL));
        initUserData.add(new UserDataClass(1, "ckey_version", String.valueOf(MediaPlayerConfig.PlayerConfig.encrypt_ver)));
        // Wi-Fi lookup failures are caught, so SSID and BSSID are added only when connection info
        // is available.
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (wifiInfo != null) {
            initUserData.add(new UserDataClass(0, "SSID", wifiInfo.getSSID()));
            initUserData.add(new UserDataClass(0, "BSSID", wifiInfo.getBSSID()));
        }
        // A configured level above zero is used as is; zero or negative falls back to
        // VcSystemInfo.getPlayerLevel. The result is sent after init as a separate setUserData
        // call.
        int deviceLevel = MediaPlayerConfig.PlayerConfig.vod_device_level;
        if (deviceLevel <= 0) {
            deviceLevel = VcSystemInfo.getPlayerLevel();
        }
        // The merge runs only in TV mode with a non-empty host config. Otherwise proxyConfig is
        // passed through unchanged.
        if (isTv) {
            String hostConfig = TVK_SDKMgr.getHostConfig();
            if (!TextUtils.isEmpty(hostConfig)) {
                JSONObject storedProxyConfig = null;
                if (!TextUtils.isEmpty(proxyConfig)) {
                    try {
                        JSONObject storedConfig = new JSONObject(proxyConfig);
                        if (storedConfig.has("httpproxy_config")) {
                            storedProxyConfig = storedConfig.getJSONObject("httpproxy_config");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // merge the stored proxy config into the host's proxy config
                try {
                    JSONObject hostJson = new JSONObject(hostConfig);
                    if (hostJson.has("httpproxy_config")) {
                        JSONObject mergedProxyConfig = hostJson.getJSONObject("httpproxy_config");
                        if (storedProxyConfig != null) {
                            Iterator<String> keys = storedProxyConfig.keys();
                            while (keys.hasNext()) {
                                String next = keys.next();
                                // accumulate turns a repeated key into an array. For example, host
                                // {"a":"1"} with stored {"a":"2","b":"3"} gives
                                // {"a":["1","2"],"b":"3"}. Stored values are added as strings via
                                // getString.
                                mergedProxyConfig.accumulate(next, storedProxyConfig.getString(next));
                            }
                        }
                        JSONObject result = new JSONObject();
                        result.put("httpproxy_config", mergedProxyConfig);
                        proxyConfig = result.toString();
                    } else {
                        // A host config without httpproxy_config drops the stored proxy config
                        // entirely and sends an empty string.
                        proxyConfig = "";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        FacadeFactory.getAutoFacade().init(cachePath, internalPath, proxyConfig, initUserData);
        List userDataList = new ArrayList();
        userDataList.add(new UserDataClass(1, "play_capacity_level", Integer.toString(deviceLevel)));
        FacadeFactory.getAutoFacade().setUserData(userDataList);
    }
}
