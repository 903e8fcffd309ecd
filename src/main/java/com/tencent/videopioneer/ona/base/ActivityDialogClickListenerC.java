/*
 * Dialog button listener for a CommonActivity: button style 0 opens the settings activity, and any
 * other style does nothing.
 */
package com.tencent.videopioneer.ona.base;

import android.app.Dialog;

import com.tencent.videopioneer.ona.activity.ActivityLauncher;
import com.tencent.videopioneer.ona.dialog.CommonDialog;

class ActivityDialogClickListenerC implements CommonDialog.ButtonClickListener {

	final CommonActivity activity;

	ActivityDialogClickListenerC(final CommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onButtonClick(final Dialog dialog, final int buttonStyle) {
		switch (buttonStyle) {
		case 0:
			ActivityLauncher.startSettingActivity(activity);
			break;
		}
		// Returns true for every style, including the ones it ignores.
		return true;
	}
}
