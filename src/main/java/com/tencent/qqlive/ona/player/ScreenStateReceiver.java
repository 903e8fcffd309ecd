/*
 * Turns system broadcasts into calls on a PlaybackEventHandler. Screen off and the home key both
 * go to onScreenOff, user unlock goes to onUserPresent, and Wi-Fi network changes are dispatched
 * as NETWORK_CHANGED. The actions it sees are those the handler registered it for.
 */
package com.tencent.qqlive.ona.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;

class ScreenStateReceiver extends BroadcastReceiver {

	final PlaybackEventHandler handler;

	/**
	 * Extra key and values read from ACTION_CLOSE_SYSTEM_DIALOGS to tell which key closed the
	 * dialogs.
	 */
	final String reasonKey;
	/**
	 * Not compared anywhere in onReceive.
	 */
	final String globalActionsValue;
	final String recentAppsValue;
	final String homeKeyValue;

	ScreenStateReceiver(PlaybackEventHandler handler) {
		super();
		this.handler = handler;
		this.reasonKey = "reason";
		this.globalActionsValue = "globalactions";
		this.recentAppsValue = "recentapps";
		this.homeKeyValue = "homekey";
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			handler.onScreenOff();
		} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			handler.onUserPresent();
		} else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
			// Some of these broadcasts carry no reason, so null is checked first.
			final String reason = intent.getStringExtra(reasonKey);
			if (reason != null) {
				// A home-key press is treated like a screen-off, so the same pause and resume
				// rules apply.
				if (reason.equals(homeKeyValue)) {
					// Home key short press, process as press into background.
					//用户点击home键
					handler.onScreenOff();
				} else if (reason.equals(recentAppsValue)) {
					//recent apps
				}
			}
		} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			// The handler's listener may not be set yet, in which case the change is dropped.
			if (handler.eventListener != null) {
				handler.eventListener.dispatch(PlayerEvent.create(Event.PluginEvent.NETWORK_CHANGED));
			}
		}
		
	}

}
