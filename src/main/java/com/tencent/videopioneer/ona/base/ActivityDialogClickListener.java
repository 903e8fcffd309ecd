/*
 * Dialog button listener for a CommonActivity: button style 0 opens the common top-bar activity
 * with an empty string and 3, and any other style does nothing.
 */
package com.tencent.videopioneer.ona.base;

import android.app.Dialog;

import com.tencent.videopioneer.ona.activity.ActivityLauncher;
import com.tencent.videopioneer.ona.dialog.CommonDialog;

class ActivityDialogClickListener implements CommonDialog.ButtonClickListener {

	final CommonActivity activity;

	ActivityDialogClickListener(final CommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onButtonClick(final Dialog dialog, final int buttonStyle) {
		switch (buttonStyle) {
		case 0:
			ActivityLauncher.startCommonTopBarActivity(activity, "", 3);
			break;
		}
		// Returns true for every style, including the ones it ignores.
		return true;
	}
}
