/*
 * Handles the only button of the forced-update dialog: it starts the download service with visible
 * progress and closes the dialog, which shows no other way out.
 */
package com.tencent.update;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

final class ForceUpdateClickListener implements View.OnClickListener {

	ForceUpdateClickListener(Context context, UpdateChecker checker,
			AlertDialog dialog) {
		this.context = context;
		this.checker = checker;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// Passing true makes the download show its progress notification and open the installer
		// when it finishes.
		UpdateManager.startUpdateService(context, checker, true);
		dialog.dismiss();
	}

	final Context context;
	final UpdateChecker checker;
	final AlertDialog dialog;
}
