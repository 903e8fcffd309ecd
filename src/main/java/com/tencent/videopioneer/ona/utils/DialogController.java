/*
 * Shows and hides one progress dialog for an activity by posting tasks to the main thread's
 * handler, so any thread may call it. The tasks share the dialog field and run in post order.
 */
package com.tencent.videopioneer.ona.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.videopioneer.ona.dialog.ProgressDialog;

import java.lang.ref.WeakReference;

public class DialogController{  
    private Handler mainHandler = new Handler(Looper.getMainLooper());  
	  
	ProgressDialog loadingDialog;
	
	/**
	 * Held weakly so a pending show task does not keep a finished activity alive. ShowDialogTask
	 * checks it before building the dialog.
	 */
	WeakReference activityRef;

	public DialogController(Activity activity) {
		this.activityRef = new WeakReference(activity);
	}
	
	public void showDialog() {
		mainHandler.post(new ShowDialogTask(this));
	}
	
	public void dismissDialog() {
		mainHandler.post(new DismissDialogTask(this));
	}
}
