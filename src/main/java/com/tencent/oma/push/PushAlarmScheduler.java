/*
 * Registers one repeating, device-waking alarm that broadcasts to PushAlarmReceiver, so the push
 * service gets a periodic wake-up. PushStarter keeps a single static instance, so the once-only
 * guard applies per process.
 */
package com.tencent.oma.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.oma.log.util.Log;

public class PushAlarmScheduler
{
	private AlarmManager alarmManager = null;
	/**
	 * Set after the first attempt, whether or not an AlarmManager was available. A failed
	 * registration is therefore not retried by this instance.
	 */
	private volatile boolean registered = false;

	/**
	 * The default period is 300000 ms, which is 5 minutes.
	 */
	public synchronized void schedule(Context context) {
		scheduleRepeating(context, 300000);
	}

	/**
	 * 只注册一次重复闹钟
	 */
	public synchronized void scheduleRepeating(Context context, long intervalMillis) {

		// Later calls do nothing, even if they pass a different interval.
		if (!this.registered) {
			if (this.alarmManager == null) {
				this.alarmManager = ((AlarmManager) context.getSystemService("alarm"));
			}
			PendingIntent pending = buildAlarmIntent(context);
			AlarmManager alarmManager = this.alarmManager;
			if (alarmManager != null) {
				// Cancelling with an equal PendingIntent first clears any alarm left over from an
				// earlier process before the new one is set. The first alarm fires 1 s from now
				// and then repeats every intervalMillis.
				alarmManager.cancel(pending);
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						System.currentTimeMillis() + 1000, intervalMillis, pending);
				Log.debug("Successful register alarm");
			} else {
				Log.warn("Can't register alarm");
			}

			this.registered = true;
		}
	}

	/**
	 * Request code 1, the explicit action, and the package together identify the alarm intent.
	 * With FLAG_CANCEL_CURRENT, any matching PendingIntent is replaced rather than reused.
	 */
	private PendingIntent buildAlarmIntent(Context context) {
		Intent intent = new Intent(context, PushAlarmReceiver.class);
		intent.setAction("com.tencent.oma.push.ALARM.ACTION");
		intent.setPackage(context.getPackageName());
		PendingIntent pending = PendingIntent.getBroadcast(context, 1, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		return pending;
	}
}
