/*
 * Main-thread task that swaps the controller's dialog for a new back-cancelable ProgressDialog on
 * the weakly held activity. It does nothing once that activity has been collected.
 */
package com.tencent.videopioneer.ona.utils;

import android.content.Context;

import com.tencent.videopioneer.ona.dialog.ProgressDialog;

class ShowDialogTask implements Runnable {
	final DialogController controller;
		
	ShowDialogTask(DialogController controller){
		this.controller = controller;
	}
	
	@Override
	public void run() {
		if(controller.activityRef == null || controller.activityRef.get() == null) return;
		// Dismissing the previous dialog first keeps a single dialog on screen when showDialog is
		// called twice.
		if(controller.loadingDialog != null) {
			controller.loadingDialog.dismiss();
		}
		controller.loadingDialog = new ProgressDialog((Context) controller.activityRef.get(), "");
		controller.loadingDialog.setBackCancelable(true);
		// A failed show is only logged, and the field still holds the new dialog for a later
		// dismiss.
		try{
			controller.loadingDialog.show();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
