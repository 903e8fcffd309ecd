// Stand-in for the Xiaomi push SDK's client (com.xiaomi.mipush.sdk, not served). The callers use the
// SDK's short names: a(context, appId, appKey) registers the app, e(context) unregisters it. There is
// no Xiaomi push server here: registering gives the app a registration id of its own, kept until
// unregister, and reports it as the "register" command result to the app's PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.UUID;

public class MiPushClient {

    static final String ACTION_COMMAND_RESULT = "com.xiaomi.mipush.sdk.STAND_IN_COMMAND_RESULT";
    private static final String PREFS = "mipush_stand_in";

    /** Registers the app; the result reaches the app's PushMessageReceiver as a broadcast. */
    public static void a(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String regId = prefs.getString(appId, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString();
            prefs.edit().putString(appId, regId).commit();
        }
        ArrayList<String> arguments = new ArrayList<String>();
        arguments.add(regId);
        Intent intent = new Intent(ACTION_COMMAND_RESULT);
        intent.setPackage(context.getPackageName());
        intent.putExtra("command", "register");
        intent.putStringArrayListExtra("arguments", arguments);
        intent.putExtra("resultCode", 0L);
        intent.putExtra("reason", "");
        context.sendBroadcast(intent);
    }

    /** Unregisters the app: its registration ids are dropped. */
    public static void e(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
