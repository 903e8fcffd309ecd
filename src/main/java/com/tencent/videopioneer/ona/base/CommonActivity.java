package com.tencent.videopioneer.ona.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

/**
 * The base of the app's activities: each is kept in ActivityListManager while it lives, runs the
 * app's SDK init when it is created, and hears the app's close broadcasts through handleReceiver.
 */
public class CommonActivity extends FragmentActivity {

	/** Broadcast actions that the app sends to its open pages. */
	private static final String[] RECEIVER_ACTIONS = { "AllActivity", "local_broadcast_push",
			"SimplePlayerLandActivity" };

	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private FinishActivityReceiver finishReceiver;
	private int activityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		doAppInit();
		activityId = ActivityListManager.createActivityId();
		ActivityListManager.putActivity(activityId, this);
		IntentFilter filter = new IntentFilter();
		for (String action : RECEIVER_ACTIONS) {
			filter.addAction(action);
		}
		finishReceiver = new FinishActivityReceiver(this);
		registerReceiver(finishReceiver, filter);
	}

	/**
	 * Runs the app's SDK init; WelcomeActivity puts it off until its splash is done.
	 */
	protected void doAppInit() {
		AppInitManager.initSdk();
	}

	/**
	 * Called on the main thread for each broadcast that the page hears; "AllActivity" closes it.
	 */
	public void handleReceiver(Intent intent) {
		if ("AllActivity".equals(intent.getAction())) {
			finish();
		}
	}

	public void superFinish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		ActivityListManager.removeActivity(activityId);
		super.onDestroy();
	}

	public static class FinishActivityReceiver extends BroadcastReceiver {
		final CommonActivity outer;

		FinishActivityReceiver(CommonActivity outer) {
			this.outer = outer;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			outer.uiHandler.post(new FinishActivityRunnable(this, intent));
		}
	}
}
