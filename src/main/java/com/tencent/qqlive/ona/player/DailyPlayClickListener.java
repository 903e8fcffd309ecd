/*
 * Click handler for the first dialog item: it saves today's yyyyMMdd string under "day" so
 * tryShowDialog stops prompting today, starts playback through the callback, then dismisses the
 * prompt.
 */
package com.tencent.qqlive.ona.player;

import android.view.View;

class DailyPlayClickListener implements View.OnClickListener {
	final NetworkPlayDialog.NetworkDialog owner;

	DailyPlayClickListener(NetworkPlayDialog.NetworkDialog networkDialog) {
		owner = networkDialog;
	}

	@Override
	public void onClick(View v) {
		owner.prefs.edit().putString("day", owner.playDialog.getDayString()).commit();
		if (owner.playDialog.callback != null) {
			owner.playDialog.callback.play();
		}
		owner.dismiss();
	}
}
