// Stand-in for the Xiaomi push SDK's receiver (com.xiaomi.mipush.sdk, not served), under the SDK's
// short names that the app's subclass overrides: a/b/c(Context, MiPushMessage) take pushed messages
// (this stand-in has no push server, so it delivers none), a(Context, MiPushCommandMessage) takes a
// command result and b(Context, MiPushCommandMessage) the result of "register". The app declares
// its subclass in the manifest for the stand-in's command result broadcast.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!MiPushClient.ACTION_COMMAND_RESULT.equals(intent.getAction())) {
            return;
        }
        MiPushCommandMessage message = new MiPushCommandMessage(intent.getStringExtra("command"),
                intent.getStringArrayListExtra("arguments"), intent.getLongExtra("resultCode", -1L),
                intent.getStringExtra("reason"));
        if ("register".equals(message.a())) {
            b(context, message);
        } else {
            a(context, message);
        }
    }

    public abstract void a(Context context, MiPushMessage message);

    public abstract void b(Context context, MiPushMessage message);

    public abstract void c(Context context, MiPushMessage message);

    public abstract void a(Context context, MiPushCommandMessage message);

    public abstract void b(Context context, MiPushCommandMessage message);
}
