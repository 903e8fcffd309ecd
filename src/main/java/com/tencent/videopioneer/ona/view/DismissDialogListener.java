/*
 * Dialog button listener that only dismisses the dialog; the FeedCardView it stores is never read.
 */
package com.tencent.videopioneer.ona.view;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final FeedCardView owner;

	DismissDialogListener(FeedCardView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}

}
