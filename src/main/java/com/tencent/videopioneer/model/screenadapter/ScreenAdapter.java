package com.tencent.videopioneer.model.screenadapter;

import android.app.Activity;

import com.tencent.videopioneer.ona.base.ApplicationWrapper;

/**
 * Makes a starting page the context whose theme sizes the screens (see ActiveContextHolder).
 */
public class ScreenAdapter {

	public void adapt(Activity activity) {
		ApplicationWrapper app = ApplicationWrapper.getInstance();
		if (app != null) {
			app.setCurrentActivity(activity);
		}
	}
}
