/*
 * Entry point that starts PushService with a config Bundle and ensures the periodic wake-up alarm
 * is registered. The service lock is taken first, so the device stays awake until the service
 * handles the start request.
 */
package com.tencent.oma.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PushStarter
{
	/**
	 * This one shared instance is what limits alarm registration to once per process.
	 */
	static PushAlarmScheduler alarmScheduler = new PushAlarmScheduler();

	/**
	 * 启动PushService
	 */

	public static void start(Context context) {
		// Sends the current in-memory config, so the setters on PushConfig must be called before
		// this.
		startWithBundle(context, PushConfig.toBundle());
	}

	/*
		* 从outerBundle中启动
		*/
	static void startWithBundle(Context context, Bundle outerBundle) {
		startWithSource(context, outerBundle, null);
	}

	static void startWithSource(Context context, Bundle outerBundle, String source) {
		WakeLockManager.init(context);
		WakeLockManager.acquireServiceLock();

		// A caller's Bundle is used and modified directly. Without one, the config comes from
		// stored preferences, which also overwrites the in-memory fields.
		Bundle bundle = outerBundle;
		if (bundle == null) {
			PushConfig.loadFromPrefs(context);
			bundle = PushConfig.toBundle();
			Log.d("tag_push", PushConfig.dumpConfig());
		}
		// PushService returns early for the "alarm" source, so such starts do not re-apply or
		// persist config.
		if (source != null) {
			bundle.putString("bs_source_key", source);
		}
		Intent service = new Intent();
		service.setClass(context, PushService.class);
		service.putExtras(bundle);

		context.startService(service);

		alarmScheduler.schedule(context);
	}
}
