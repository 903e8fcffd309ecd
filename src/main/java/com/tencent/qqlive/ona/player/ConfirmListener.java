/*
 * Acts on the stored choice when the confirm button is pressed: the chosen case may write to the
 * play_video_dialog preferences and then calls play or cancle on the owner's callback, if one is
 * set.
 */
package com.tencent.qqlive.ona.player;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class ConfirmListener implements DialogInterface.OnClickListener {
	final NetworkPlayDialog owner;
	
	ConfirmListener(NetworkPlayDialog networkPlayDialog) {
		owner = networkPlayDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences preferences = owner.context.getSharedPreferences("play_video_dialog", Context.MODE_PRIVATE);
		// Choice 0 saves today's date so tryShowDialog skips the prompt for the rest of the day; 1
		// cancels without saving; 2 sets the tuhao flag. Any other value does nothing.
		switch (owner.choice) {
		case 0: {
			preferences.edit().putString("day",owner. getDayString()).commit();
			if (owner.callback != null) {
				owner.callback.play();
			}
			break;
		}
		case 1:
			if (owner.callback != null) {
				owner.callback. cancle();
			}
			break;
		case 2: {
			preferences.edit().putBoolean("tuhao", true).commit();
			if (owner.callback != null) {
				owner.callback. play();
			}
			break;
		}
		}
	}
}
