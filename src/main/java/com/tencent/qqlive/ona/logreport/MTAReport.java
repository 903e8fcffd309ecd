/*
 * Sends analytics events through the WDK statistics SDK. initMTAConfig starts a session and sets
 * the user id, local store size, retry count, debug and send strategy. The report methods each
 * build a Properties map and pass it with the application context to trackCustomEvent.
 * reportUserEvent fills in navigation and device context from CriticalPathLog and DeviceUtils,
 * then adds caller key/value pairs. reportServiceError sends one ServiceErrorLog as JSON. Both
 * report methods are synchronized on the class, so events are built one at a time, and
 * onResume/onPause forward activity lifecycle calls to the SDK.
 */
package com.tencent.qqlive.ona.logreport;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.omg.WDK.WDKConfig;
import com.tencent.omg.WDK.WDKService;
import com.tencent.qqlive.ona.utils.DeviceUtils;
import com.tencent.qqlive.ona.utils.QQLiveLog;
import com.tencent.qqlive.ona.utils.StringUtils;
import com.tencent.videopioneer.ona.appconfig.ChannelConfig;
import com.tencent.videopioneer.ona.base.QQLiveApplication;

import java.util.Properties;

public class MTAReport {
    private static final String TAG = "MTAReport";

    public final static String       Report_Event_JceRequest        = "video_jcerequest_event";                   // Jce请求
    public final static String       Report_Event_ServiceError  = "video_serviceerror_event";           // Jce请求错误
    public final static String       Report_Event_Action        = "video_jce_action_click";                   // action report
    public final static String       Report_Event_Exposure      = "video_jce_poster_exposure";                // poster_exposure
    public final static String       Report_Event_Search        = "video_jce_search_report";                  // 搜索

    public static void initMTAConfig(boolean testEnv, boolean mainProc) {
        // Secondary processes switch on concurrent-process mode before the session starts; the
        // main process leaves the SDK default.
        if(!mainProc) {
            WDKConfig.setEnableConcurrentProcess(true);
        }
        Context appContext = QQLiveApplication.getAppContext();
        //启动MTA
        WDKService.startNewSession(appContext);
        //设置用户标识
        if (appContext != null) {
            // The custom user id is set only when both the context and the Android id are present;
            // otherwise the SDK keeps its own.
            String deviceId = DeviceUtils.getAndroidId();
            if (!TextUtils.isEmpty(deviceId)) {
                WDKConfig.setCustomUserId(appContext, deviceId);
            }
        }
        //设置自定义的可以持久化，存储到本地sd卡中的事件的最大数量
        WDKConfig.setMaxStoreEventCount(2048);
        // A failed send is retried up to three times.
        WDKConfig.setMaxSendRetryCount(3);
        //是否开启debug模式
        WDKConfig.setDebugEnable(testEnv);
        // Leaves crash capture out of the SDK's hands.
        WDKConfig.setAutoExceptionCaught(false);
        // 设置上报策略
        if (testEnv) {
            // testEnv selects strategy 1 and other builds strategy 4; the meaning of these codes
            // belongs to the SDK.
            WDKConfig.setStatSendStrategy(1);
        }else {
            WDKConfig.setStatSendStrategy(4);
        }
    }

    public static synchronized void reportServiceError(JceStruct jceStruct, int errCode, int seq) {
        Context context = QQLiveApplication.getAppContext();
        Properties properties = new Properties();
        ServiceErrorLog jceRequestLog = new ServiceErrorLog(jceStruct, errCode, seq);
        String json = StringUtils.object2Json(jceRequestLog);
        // The whole error record travels as a single JSON string under the key "json".
        properties.setProperty("json", json);
        if(QQLiveLog.isDebug()){
            if(json != null) {
                QQLiveLog.i(TAG, Report_Event_ServiceError + ":" + json);
            }
        }
        WDKService.trackCustomEvent(context, Report_Event_ServiceError, properties);
    }

    // 8 自定义用户事件
    public static synchronized void reportUserEvent(String eventName, String... splitKV) {
        // A null event name drops the event with no report and no log.
        if (eventName == null) {
            return;
        }
        Properties properties = new Properties();

        // Marks the record as type 8, the custom user event named above the method.
        properties.setProperty("pt", "8");

        // 页面步骤
        properties.setProperty("page_step", String.valueOf(CriticalPathLog.getPageStep()));
        // 当前页面id
        properties.setProperty("page_id", CriticalPathLog.getPageId());
        // 当前引用页面id
        properties.setProperty("ref_page_id", CriticalPathLog.getRefPageId());
        // is_auto and os are fixed values on every user event.
        properties.setProperty("is_auto", "1");
        // 应用版本
        properties.setProperty("app_ver", DeviceUtils.appVersionName);
        // video vid
        properties.setProperty("vid", CriticalPathLog.getVid());
        // video cid
        properties.setProperty("cid", CriticalPathLog.getCid());
        properties.setProperty("lid", CriticalPathLog.getLid());
        // video pid
        properties.setProperty("pid", CriticalPathLog.getPid());
        //imei
        properties.setProperty("imei", DeviceUtils.getDeviceIMEI());
        //os
        properties.setProperty("os", "android");
        //os version
        properties.setProperty("os_version", String.valueOf(Build.VERSION.SDK_INT));
        // call type
        properties.setProperty("call_type", CriticalPathLog.getCallType());
        //开放平台from
        properties.setProperty("from", CriticalPathLog.getFrom());
        // Read from ChannelConfig at each call and sent as a decimal string.
        properties.setProperty("channel_id", String.valueOf(ChannelConfig.getInstance().getChannelID()));

        properties.setProperty("app_start_time", String.valueOf(CriticalPathLog.getAppStartTime()));
        // 动态添加payload kv
        if (splitKV != null && splitKV.length >= 2) {
            // The bound rounds the argument count down to even, so an unpaired last argument is
            // ignored: five arguments give (5/2)*2 = 4, pairs (0,1) and (2,3), and the fifth is
            // dropped. Pairs with a null key or value are skipped, and because they are set after
            // the fixed keys, a pair such as "vid","x" replaces the vid from CriticalPathLog.
            for (int i = 0; i < (splitKV.length / 2) * 2; i += 2) {
                String k = splitKV[i];
                String v = splitKV[i + 1];
                if (k != null && v != null) {
                    properties.setProperty(k, v);
                }
            }
        }
        
        // Logs the full property set only in debug builds; the event is sent either way.
        if (QQLiveLog.isDebug()) {
            if (properties != null && eventName != null) {
                QQLiveLog.i(TAG, eventName + ":" + properties.toString());
            }
        }

        Context context = QQLiveApplication.getAppContext();
        WDKService.trackCustomEvent(context, eventName, properties);
    }

    public static void onResume(Context context) {
        // Forwards the lifecycle call to the SDK first, then logs the class name only when a
        // context is given.
        WDKService.onResume(context);
        if (context != null) {
            QQLiveLog.i(TAG, "come in:" + context.getClass().getSimpleName());
        }
    }
    public static void onPause(Context context) {
        WDKService.onPause(context);
        if (context != null) {
            QQLiveLog.i(TAG, "leave:" + context.getClass().getSimpleName());
        }
    }
}
