/*
 * Handles the "later" button of the optional-update dialog. It closes the dialog and, if the
 * ignore checkbox was ticked, stores a time seven days past the dialog's timestamp for this
 * version code.
 */
package com.tencent.update;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

final class RemindLaterClickListener implements View.OnClickListener {

	RemindLaterClickListener(AlertDialog dialog, boolean userTriggered,
			CheckBox ignoreCheckBox, Context context,
			UpdateChecker checker, long timestamp) {
		this.dialog = dialog;
		this.userTriggered = userTriggered;
		this.ignoreCheckBox = ignoreCheckBox;
		this.context = context;
		this.checker = checker;
		this.timestamp = timestamp;
	}

	public void onClick(View v) {
		dialog.dismiss();
		// The checkbox is visible only when userTriggered is true. 0x93a80 is 604800 seconds, or
		// seven days. With now+604800 stored, showUpdateDialog gets a negative elapsed time for
		// the next seven days, which stays below any non-negative frequencyTime.
		if (userTriggered && ignoreCheckBox.isChecked()) {
			com.tencent.update.frame.UpdateManager
					.getInstance(context)
					.putTime((new StringBuilder()).append(checker.getLastResponse().versionCode).toString(),
							0x93a80L + timestamp);
		}
	}

	final AlertDialog dialog;
	final boolean userTriggered;
	final CheckBox ignoreCheckBox;
	final Context context;
	final UpdateChecker checker;
	final long timestamp;
}
