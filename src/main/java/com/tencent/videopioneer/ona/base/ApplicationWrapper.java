package com.tencent.videopioneer.ona.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The process-wide application: its context, a main-thread handler and the activity that the
 * home page marks as current.
 */
public class ApplicationWrapper extends Application {

	public static Context context;
	public static Handler handler;
	private static ApplicationWrapper instance;
	private Activity currentActivity;

	public static ApplicationWrapper getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return context;
	}

	public void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public Activity getTopActivity() {
		return currentActivity;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = getApplicationContext();
		handler = new Handler(Looper.getMainLooper());
	}
}
