/*
 * A TimerTask that, when run, asks the input method service with no flags to hide the soft
 * keyboard attached to the window holding the activity's contentEdit.
 */
package com.tencent.videopioneer.ona.shareui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 关闭键盘任务
 *
 */
class HideKeyboardTask extends TimerTask {
	
	final ShareActivity activity;
	
	HideKeyboardTask(ShareActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(
	            Context.INPUT_METHOD_SERVICE);

	    imm.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
	}
}
