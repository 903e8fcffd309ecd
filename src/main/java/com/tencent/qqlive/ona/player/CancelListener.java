/*
 * Dialog button handler that reports a cancel to the owning NetworkPlayDialog's callback, and does
 * nothing when no callback is set.
 */
package com.tencent.qqlive.ona.player;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	final NetworkPlayDialog owner;
	CancelListener(NetworkPlayDialog networkPlayDialog) {
		owner = networkPlayDialog;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.callback != null) {
			owner.callback.cancle();
		}
	}
}
