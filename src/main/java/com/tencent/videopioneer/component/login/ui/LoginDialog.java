/*
 * Shows and hides one shared loading dialog. Both calls post their work to a main-looper handler,
 * so they can be made from any thread and run in the order they were posted. The static dialog
 * field holds the dialog currently shown; showing again replaces it.
 */
package com.tencent.videopioneer.component.login.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.videopioneer.ona.base.ActivityListManager;
import com.tencent.videopioneer.ona.dialog.ProgressDialog;
import com.tencent.videopioneer.ona.utils.QQLiveLog;

/**
 * @描述 loading框
 */
public class LoginDialog {
	private static ProgressDialog dialog;
	private static final String TAG = LoginDialog.class.getSimpleName();
	private static Handler uiHandler = new Handler(Looper.getMainLooper());

	/**
	 * 显示 加载框
	 */
	public static void showLoading() {
		if (null != uiHandler) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					// When no activity is on top, nothing is shown and any earlier dialog stays
					// up.
					Activity topActivity = ActivityListManager.getTopActivity();
					if (null != topActivity) {
						// Closing the old dialog first keeps at most one dialog on screen.
						if (null != dialog) {
							dialog.dismiss();
						}
						dialog = new ProgressDialog(topActivity, "");
						dialog.show();
					}
				}
			});
		}
	}

	/**
	 * 隐藏加载框
	 */
	public static void dismiss() {
		if (null != uiHandler) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					if (null != dialog) {
						try {
							dialog.dismiss();
							// The field is cleared only if dismissing succeeds; if dismissing
							// throws, the reference stays, and the next showLoading dismisses it
							// again.
							dialog = null;
						} catch (Throwable e) {
							QQLiveLog.w(TAG, e.toString());
							QQLiveLog.w(TAG, Log.getStackTraceString(e));
						}
					}
				}
			});
		}
	}
}
