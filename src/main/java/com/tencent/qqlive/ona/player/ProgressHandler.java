/*
 * Refreshes playback progress once a second on the owning controller while a request is current.
 * Message 1 copies the player position into PlayerInfo, updates the network speed and dispatches
 * REFRESH. It then posts itself again after 1000 ms, so a single initial send keeps the loop
 * running.
 */
package com.tencent.qqlive.ona.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;

class ProgressHandler extends Handler {

	final VideoPlayerController owner;

	ProgressHandler(VideoPlayerController owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// In DLNA mode the refresh is skipped, but the loop still reschedules.
			if (!owner.playerInfo.getDlnaMode()) {
				owner.playerInfo.setSeekTime(owner.mediaPlayer.getCurrentPostion());
				owner.updateNetSpeed();
				if (owner.listener != null) {
					owner.listener.dispatch(PlayerEvent.create(Event.PlayerEvent.REFRESH, owner.playerInfo));
				}
			}

			// Rescheduling stops once currentRequest is null, which ends the loop; a message
			// already queued still runs once.
			if (owner.currentRequest != null) {
				Message updateProgressMessage = Message.obtain(owner.handler, 1);
				owner.handler.sendMessageDelayed(updateProgressMessage, 1000);
			}
			break;
		}
	}

}
