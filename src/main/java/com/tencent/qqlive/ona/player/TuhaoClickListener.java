/*
 * Click handler for the third dialog item: it sets the tuhao flag, which tryShowDialog treats as
 * consent on every later mobile-data play. It then plays through the callback and dismisses the
 * prompt.
 */
package com.tencent.qqlive.ona.player;

import android.view.View;

class TuhaoClickListener implements View.OnClickListener {
	final NetworkPlayDialog.NetworkDialog owner;
	
	TuhaoClickListener(NetworkPlayDialog.NetworkDialog networkDialog) {
		owner = networkDialog;
	}

	@Override
	public void onClick(View v) {
		owner.prefs.edit().putBoolean("tuhao", true).commit();
		if (owner.playDialog.callback != null) {
			owner.playDialog.callback.play();
		}
		owner.dismiss();
	}
}
