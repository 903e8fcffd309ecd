/*
 * Records which list item was picked by storing the clicked index in the owner's choice field,
 * which ConfirmListener reads later.
 */
package com.tencent.qqlive.ona.player;

import android.content.DialogInterface;

class ChoiceListener implements DialogInterface.OnClickListener {
	final NetworkPlayDialog owner;

	ChoiceListener(NetworkPlayDialog networkPlayDialog) {
		owner = networkPlayDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.choice = which;
	}
}
