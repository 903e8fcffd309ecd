/*
 * Drives startup in two stages. initApp runs in every process, and initSdk runs at most once. The
 * class also stores console data per GUID and provides a one-shot exit. initApp always sets up
 * logging, but only the process whose name equals the package name also gets the crash reporter,
 * channel config, device info, image loader, GUID, OmgId and analytics setup, plus the background
 * AppStartTask. initSdk hands the GUID, the QQ uin and a silent log listener to the player SDK,
 * then loads config, error tables and task queues and schedules background uploads. Loading the
 * class registers ConfigInitCallback with ForegroundMonitor.
 */
package com.tencent.videopioneer.ona.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.ona.error.ErrorManager;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.component.login.GUIDManager;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.QQLoginManager;
import com.tencent.videopioneer.ona.appconfig.AppConfig;
import com.tencent.videopioneer.ona.appconfig.ChannelConfig;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.TaskQueueManager;
import com.tencent.videopioneer.ona.model.WatchRecordModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetUserPermResponse;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.DeviceInfo;
import com.tencent.videopioneer.ona.utils.ObjectSerializer;
import com.tencent.videopioneer.ona.utils.OmgIdManager;

public class AppInitManager {

    /**
     * sdkInitialized and exiting are each flipped under the class lock, so the body of initSdk and
     * the body of exitApp each run at most once per process.
     */
    private static boolean sdkInitialized = false;
    private static boolean exiting = false;
    public static boolean appProcess = false;

    /**
     * Kept in a static final field so the listener stays strongly reachable. ForegroundMonitor
     * holds only a weak reference and drops listeners once they are collected.
     */
    private static final ForegroundMonitor.InitListener configCallback = new ConfigInitCallback();

    static {
        // Runs when the class is first loaded, so the callback is registered before any method
        // here executes.
        ForegroundMonitor.register(configCallback);
    }


    public static void initApp(Application application) {

        long startInitAppTime=System.currentTimeMillis();
        // Any other process name fails this equality, including the empty string returned when the
        // lookup fails, so only the main process does the setup below.
        boolean isAppProc = AppBootstrap.getCurrentProcessName(application).equals(application.getPackageName());

        AppBootstrap.initLogging(application);
        Logger.info("QQLiveApplication","isAppProc:"+isAppProc+","
                +"processName:"+AppBootstrap.getCurrentProcessName(application));

        if (isAppProc) {
            // A process whose resources are null is ended with status 1 before any of the setup
            // below runs.
            if (application.getResources() == null) {
                System.exit(1);
            }
            AppBootstrap.initCrashReporting(application.getBaseContext());
            ChannelConfig.getInstance().startLoad(application.getBaseContext());
            // Init device info
            DeviceInfo.init(application);
            // The image loader that the screens and the cache size and clearing use
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
            // Init GUID
            GUIDManager.getInstance().init();
            // Init OmgId
            OmgIdManager.getInstance().init(application.getApplicationContext());
            MTAReport.initMTAConfig(Logger.isLogEnabled(),isAppProc);
            AppBootstrap.initLogging(application);

            //异步操作
            new Thread(new AppStartTask(application)).start();
        }

        long endInitAppTime = System.currentTimeMillis();
        // The elapsed time covers whichever branch ran, so in other processes it measures only the
        // logging setup.
        long initTime=endInitAppTime-startInitAppTime;
        Logger.info("AppInitManager",(initTime)+"app init finish");
    }

    public static void initSdk() {
        // The flag is set before the work starts. A concurrent second caller therefore returns at
        // once even while the first is still initializing, and an exception part-way through
        // leaves the flag set with no retry.
        synchronized (AppInitManager.class) {
            if (sdkInitialized) {
                return;
            }
            sdkInitialized = true;
        }

        long initSdkTime = System.currentTimeMillis();
        Context context = QQLiveApplication.getContext();

        // QQ uin handed to the player SDK
        String uin = QQLoginManager.getInstance().getUin();
        // Pass the GUID to the player SDK
        TVK_SDKMgr.setGuid(GUIDManager.getInstance().getGUID());
        if (Logger.isLogEnabled()) {
            TVK_SDKMgr.setDebugEnable(true);
        } else {
            TVK_SDKMgr.setDebugEnable(false);
        }
        // Discard the SDK's log output
        TVK_SDKMgr.setOnLogListener(new SdkLogListener());
        // Init SDK
        TVK_SDKMgr.initSdk(context,
                "YOUR_TVK_SDK_KEY"
                ,uin);

        LoginManager.getInstance();
        // AppConfig.initConfig also runs from ConfigInitCallback each time
        // ForegroundMonitor.notifyInit fires.
        AppConfig.initConfig();
        // Error tips: the defaults first, then the bundled and served error code tables.
        ErrorManager.init(context);
        ErrorManager.initLazy(context);
        TaskQueueManager.initQueues();
        // Upload watch record
        WatchRecordModel.getInstance().uploadPendingRecords(true);
        // The push report request runs on a TempThreadManager thread instead of the caller's
        // thread.
        TempThreadManager.getInstance().execute(new LaunchRefreshTask());
        Logger.info("AppInitManager",(System.currentTimeMillis() - initSdkTime)+"init finish");
    }

    /**
     * Example: with the GUID abc, the prefix console_data_ becomes console_data_abc. An empty or
     * null GUID leaves the prefix unchanged, so the bare prefix is used as the key.
     */
    public static String appendGuid(Context context, String prefix) {
        String guid = GUIDManager.getInstance().getGUID();
        if (!TextUtils.isEmpty(guid)) {
            prefix += guid;
        }
        return prefix;
    }


    private static final String GLOBAL_SETTINGS = "AppGlobalSetting";

    public static GetUserPermResponse getConsoleData(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(GLOBAL_SETTINGS,
                Context.MODE_PRIVATE);
        // Reads the entry saveConsoleData wrote under the GUID-suffixed key. A missing entry
        // yields the empty string, which is passed to ObjectSerializer.deserialize as is.
        final String consoleDataSerial = prefs.getString(appendGuid(context, "console_data_"), "");
        return (GetUserPermResponse) ObjectSerializer.deserialize(consoleDataSerial);
    }

    public static void saveConsoleData(Context context, GetUserPermResponse consoleData) {
        // A null response or an empty serialization writes nothing, leaving any earlier stored
        // value in place.
        if (null != consoleData) {
            final SharedPreferences prefs = context.getSharedPreferences(GLOBAL_SETTINGS,
                    Context.MODE_PRIVATE);
            final SharedPreferences.Editor edit = prefs.edit();
            final String serialize = ObjectSerializer.serialize(consoleData);
            final String key = appendGuid(context, "console_data_");
            if (!TextUtils.isEmpty(serialize)) {
                edit.putString(key, serialize);
                edit.commit();
            }
        }
    }

    public static void exitApp() {
        // Only the first call goes on to release activities and exit, and later calls return at
        // once.
        synchronized (AppInitManager.class) {
            if (exiting) {
                return;
            }
            exiting = true;
        }

        ActivityListManager.releaseActivity();

        if (QQLiveApplication.getContext() != null) {

        }

        System.exit(0);
    }

}
