/*
 * Schedules and cancels a repeating wake-up broadcast to PushAlarmReceiver through the system
 * alarm service. startAlarm looks up the AlarmManager and builds a PendingIntent carrying
 * ALARM_ACTION only when they are missing. It then replaces any earlier schedule with one that
 * first fires one second from now and repeats every interval milliseconds. stopAlarm cancels the
 * schedule and drops both handles, so the next start rebuilds them. The started flag, changed only
 * under the object's lock, makes a repeated start or stop do nothing until the opposite call runs.
 */
package com.tencent.oma.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.oma.log.util.Log;

public class PushAlarmManger {
    public static final  String NAME         = Context.ALARM_SERVICE;
    public static final  String ALARM_ACTION = "com.tencent.oma.push.ALARM.ACTION";
    /**
     * Default repeat period: 5 * 60 * 1000 = 300000 ms.
     */
    private static final long   ALARM_INTERVAL          = 5 * 60 * 1000; // 5 minutes
    /**
     * Delay before the first trigger, added to the current wall-clock time.
     */
    private static final long   RUN_DELAY_DEFAULT       = 1 * 1000;

    private              AlarmManager    alarmManager = null;
    private              PendingIntent   alarmIntent  = null;
    private volatile     boolean         started = false;


    public synchronized void startAlarm(Context context) {
        startAlarm(context, ALARM_INTERVAL);
    }

    public synchronized void startAlarm(Context context, long interval) {
        if (!started) {
            if (alarmManager == null) {
                alarmManager =
                    (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            }
            if (alarmIntent == null) {
                Intent intent = new Intent(context, PushAlarmReceiver.class);
                intent.setAction(ALARM_ACTION);
                // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent (same receiver,
                // action and request code 1) before creating a new one.
                alarmIntent =
                    PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            }
            if (alarmManager != null && alarmIntent != null) {
                // Cancelling first removes any earlier schedule for this PendingIntent, so only
                // the new repeating alarm remains.
                alarmManager.cancel(alarmIntent);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + RUN_DELAY_DEFAULT, interval, alarmIntent);
                Log.info("Successful register alarm");
            } else {
                Log.warn( "Can't register alarm");
            }
            // This is set even when registration failed, so later starts do nothing until
            // stopAlarm resets it.
            started = true;
        }
    }

    synchronized void stopAlarm() {
        if(started) {
            if (alarmManager != null && alarmIntent != null) {
                alarmManager.cancel(alarmIntent);
                alarmManager = null;
                alarmIntent = null;
                Log.info("Successful stop alarm");
            } else {
                Log.warn( "stop alarm failed");
            }
            started = false;
        }
    }
}
