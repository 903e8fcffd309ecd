package com.tencent.oma.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.oma.log.util.Log;

/**
 * Receives the repeating alarm of PushAlarmScheduler and PushAlarmManger and starts PushService
 * again with the saved config, so a killed service comes back.
 */
public class PushAlarmReceiver extends BroadcastReceiver
{
	public void onReceive(Context context, Intent intent) {
		if (PushAlarmManger.ALARM_ACTION.equals(intent.getAction())) {
			Log.debug("Receive push alarm");
			PushStarter.startWithSource(context, null, "alarm");
		}
	}
}
