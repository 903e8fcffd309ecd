/*
 * Click handler for the second dialog item: it reports a cancel to the outer callback if one is
 * set and dismisses the prompt. Nothing is saved, so the next mobile-data play asks again.
 */
package com.tencent.qqlive.ona.player;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
	final NetworkPlayDialog.NetworkDialog owner;
	
	SkipClickListener(NetworkPlayDialog.NetworkDialog networkDialog) {
		owner = networkDialog;
	}

	@Override
	public void onClick(View v) {
		if (owner.playDialog.callback != null) {
			owner.playDialog. callback.cancle();
		}
		owner.dismiss();
	}
}
