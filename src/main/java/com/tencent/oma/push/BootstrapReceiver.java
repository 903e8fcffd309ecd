/*
 * Starts the push service when the phone finishes booting, holding a short wake lock first so the
 * device stays awake long enough to send the start request.
 */
package com.tencent.oma.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.oma.log.util.Log;

public class BootstrapReceiver extends BroadcastReceiver
{
	/**
	 * init must run before acquireServiceLock, which throws when the lock has not been created.
	 * The lock is timed, so it lapses on its own even if nothing releases it.
	 */
	public void onReceive(Context context, Intent intent) {
		WakeLockManager.init(context);
		WakeLockManager.acquireServiceLock();
		Log.debug("Receive bootstrap message");
		if (intent.getAction() != null) {
			if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
				Log.debug("Start push service on phone bootstrap");
				// A null bundle makes the starter rebuild the config from stored preferences. The
				// "alarm" source tag makes the service skip its config comparison for this start.
				PushStarter.startWithSource(context, null, "alarm");
			}
		}
		
	}

}
