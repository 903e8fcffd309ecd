package com.tencent.videopioneer.ona.base;

import android.content.Context;
import android.content.Intent;

import com.github.anrwatchdog.ANRWatchDog;
import com.tencent.videopioneer.message.MessageService;
import com.tencent.videopioneer.message.MessageServiceApi;

/**
 * The application named in the manifest. Its onCreate starts crash logging, the ANR watchdog,
 * the visibility callbacks and the process setup of AppInitManager, and binds the message service.
 */
public class QQLiveApplication extends ApplicationWrapper {

	public static Context appContext;
	/** Set and cleared by MessageServiceConnection. */
	public static MessageServiceApi messageService;
	/** Started activities, kept by AppVisibilityCallbacks. */
	int activityCount = 0;

	public static Context getAppContext() {
		return appContext;
	}

	public static Context getContext() {
		return appContext;
	}

	public static MessageServiceApi getMessageService() {
		return messageService;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		CrashLogger.start(this);
		new ANRWatchDog().setANRListener(new AnrHandler(this)).start();
		registerActivityLifecycleCallbacks(new AppVisibilityCallbacks(this));
		AppInitManager.initApp(this);
		bindService(new Intent(this, MessageService.class), new MessageServiceConnection(this), Context.BIND_AUTO_CREATE);
	}
}
