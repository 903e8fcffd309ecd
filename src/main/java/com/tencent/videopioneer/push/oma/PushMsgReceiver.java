package com.tencent.videopioneer.push.oma;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tencent.videopioneer.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the push messages that NotifyService broadcasts to the app and shows each as a
 * notification. A message is a JSON object with "title", "content" and "actionUrl"; tapping the
 * notification starts the app with "from" = "push" and the "actionUrl" extra. A text that is not
 * JSON is shown as it is under the app's name.
 */
public class PushMsgReceiver extends BroadcastReceiver {

    static final String ACTION_PUSH_MSG_RECEIVE = "com.tencent.oma.push.ACTION_PUSH_MSG_RECEIVE";
    static final String CHANNEL_ID = "push";

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra("push_data");
        if (!ACTION_PUSH_MSG_RECEIVE.equals(intent.getAction()) || data == null) {
            return;
        }
        String title = context.getString(R.string.app_name);
        String content = data;
        String actionUrl = "";
        try {
            JSONObject json = new JSONObject(data);
            title = json.optString("title", title);
            content = json.optString("content");
            actionUrl = json.optString("actionUrl");
        } catch (JSONException e) {
            // plain text
        }

        int id = data.hashCode();
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.icon).setContentTitle(title).setContentText(content)
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.putExtra("from", "push");
            launch.putExtra("actionUrl", actionUrl);
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, id, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(id, builder.build());
    }
}
