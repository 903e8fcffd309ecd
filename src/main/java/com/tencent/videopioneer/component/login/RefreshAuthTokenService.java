package com.tencent.videopioneer.component.login;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Started by HomeActivity and stopped when the app is left: while it runs, TokenRefreshTask checks
 * once a minute whether the WeChat login token needs a refresh.
 */
public class RefreshAuthTokenService extends Service {

	/** When the token was last refreshed, in ms; 0 until the first refresh. */
	long lastRefreshTime = 0;
	volatile boolean stopped = false;
	final Handler handler = new Handler(Looper.getMainLooper());
	final Runnable refreshRunnable = new TokenRefreshTask(this);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopped = false;
		handler.removeCallbacks(refreshRunnable);
		handler.post(refreshRunnable);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		stopped = true;
		handler.removeCallbacks(refreshRunnable);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
