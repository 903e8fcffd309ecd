/*
 * Definition loading is a Runnable that fills the owning controller's PlayerInfo with the playable
 * definitions from a TVK_NetVideoInfo. When the owner has a listener, it then announces
 * DEFINITION_FETCHED with that PlayerInfo.
 */
package com.tencent.qqlive.ona.player;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;

class DefinitionLoadTask implements Runnable {

	final VideoPlayerController owner;
	final TVK_NetVideoInfo info;

	DefinitionLoadTask(VideoPlayerController owner, TVK_NetVideoInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void run() {
		// The list must be filled before the dispatch, so listeners that receive
		// DEFINITION_FETCHED read the new playlist and current definition.
		PlayerDefinition.fillDefinitions(info, owner.playerInfo);
		if (owner.listener != null) {
			owner.listener.dispatch(PlayerEvent.create(Event.PlayerEvent.DEFINITION_FETCHED, owner.playerInfo));
		}
	}

}
