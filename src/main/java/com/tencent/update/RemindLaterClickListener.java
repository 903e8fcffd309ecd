package com.tencent.update;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

final class RemindLaterClickListener implements View.OnClickListener {

	RemindLaterClickListener(AlertDialog alertdialog, boolean flag,
			CheckBox checkbox, Context context,
			UpdateChecker updatechecker, long l) {
		dialog = alertdialog;
		userTriggered = flag;
		ignoreCheckBox = checkbox;
		this.context = context;
		checker = updatechecker;
		timestamp = l;
	}

	public void onClick(View v) {
		dialog.dismiss();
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
