/*
 * A TimerTask that, when run, toggles the soft keyboard through the activity's input method
 * service, passing HIDE_NOT_ALWAYS as the hide flag.
 */
package com.tencent.videopioneer.ona.shareui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 开启键盘任务
 *
 */
class ShowKeyboardTask extends TimerTask {
	
	final ShareActivity activity;
	
	ShowKeyboardTask(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager inputManager =
              (InputMethodManager)activity
              .getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
