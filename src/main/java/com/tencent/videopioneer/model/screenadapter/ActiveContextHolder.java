package com.tencent.videopioneer.model.screenadapter;

import android.app.Activity;
import android.content.Context;

import com.tencent.videopioneer.ona.base.ApplicationWrapper;

/**
 * The context whose theme sizes the screens: the page that the app marks as current, or the
 * application while there is none.
 */
public class ActiveContextHolder {

	public static Context getActiveContext() {
		ApplicationWrapper app = ApplicationWrapper.getInstance();
		Activity top = app != null ? app.getTopActivity() : null;
		return top != null ? top : ApplicationWrapper.getAppContext();
	}
}
