/*
 * Looks up the tips view in the player's center area and registers itself as that view's click
 * listener, then reacts to player events that may change the view; setEventProxy keeps no proxy.
 */
package com.tencent.qqlive.ona.player.view.controller;

import android.content.Context;
import android.view.View;

import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.videopioneer.R;

public class PlayerCenterController implements View.OnClickListener, PlayerEventListener {

	private View unicomTips;

	public PlayerCenterController(Context context, View parent) {
		this.unicomTips = parent.findViewById(R.id.unicom_tips);
		unicomTips.setOnClickListener(this);
	}

	private void updateUnicomTips() {
	}

	@Override
	public boolean onEvent(PlayerEvent event) {

		switch (event.getId()) {
		// A new video loading and a network change both lead to the same tips update method.
		case Event.PlayerEvent.LOADING_VIDEO:
		case Event.PluginEvent.NETWORK_CHANGED:
			updateUnicomTips();
			break;

			default:
				break;
		}

		return false;
	}

	public void setEventProxy(PlayerEventProxy proxy) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.unicom_tips:
			break;
		}
	}

}
