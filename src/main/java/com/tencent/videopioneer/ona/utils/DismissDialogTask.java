/*
 * Main-thread task that dismisses the controller's current dialog, if there is one, and clears the
 * field.
 */
package com.tencent.videopioneer.ona.utils;

class DismissDialogTask implements Runnable {
	final DialogController controller;
	
	DismissDialogTask(DialogController controller){
		this.controller = controller;
	}
	
	@Override
	public void run() {
		if(controller.loadingDialog != null){
			try{
				controller.loadingDialog.dismiss();
			}catch(Exception e){
				e.printStackTrace();
			}
			// Cleared even when dismiss throws, so a later show or dismiss never reuses a stale
			// dialog.
			controller.loadingDialog = null;
		}
	}

}
