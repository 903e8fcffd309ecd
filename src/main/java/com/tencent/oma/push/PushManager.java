/*
 * Starts and stops the push background service. A start takes the service wake lock and builds a
 * Bundle from PushConfig, reloading it from preferences when no Bundle is given. It adds the
 * optional bootstrap source, passes the Bundle as extras to PushService, then arms the alarm
 * through the one static PushAlarmManger. Stopping broadcasts a push-state change that only
 * holders of receiverPermission receive, then stops the service; it leaves the alarm running.
 */
package com.tencent.oma.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PushManager {
    public static final String receiverPermission = "android.permission.stopservice";
    public static final String BOOTSTRAP_SOURCE_KEY = "bs_source_key";
    static         PushAlarmManger  alarmManger = new PushAlarmManger();

    public static void startPushService(Context context) {
        startPushService(context, PushConfig.toBundle());
    }

    static void startPushService(Context context, Bundle parameters) {
        startPushService(context, parameters, null);
    }

    static void startPushService(Context context, Bundle parameters, String source) {
        WakeLockManager.init(context);
        WakeLockManager.acquireServiceLock();
        if (parameters == null) {
            PushConfig.loadFromPrefs(context);
            parameters = PushConfig.toBundle();
            Log.d("tag_push", PushConfig.dumpConfig());
        }
        if (source != null) {
            parameters.putString(BOOTSTRAP_SOURCE_KEY, source);
        }

        Intent intent = new Intent();
        intent.setClass(context, PushService.class);
        intent.putExtras(parameters);

        context.startService(intent);
        // startAlarm does nothing if the alarm is already started, so repeated service starts
        // don't reschedule it.
        alarmManger.startAlarm(context);
    }

    static void stopPushService(Context context) {
        Intent intentBroadcast = new Intent("com.tencent.oma.push.ACTION_PUSH_CHANGE_PUSHON");
        context.sendBroadcast(intentBroadcast, PushManager.receiverPermission);
        context.stopService(new Intent(context, PushService.class));
    }
}
