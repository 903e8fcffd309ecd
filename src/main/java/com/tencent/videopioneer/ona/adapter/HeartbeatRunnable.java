/*
 * Polls for new chat messages. Each run, unless the adapter's heartbeatStopped flag is set, asks
 * the model for the newest messages and reposts the adapter's heartbeatTask 10 s later, so setting
 * the flag ends the cycle.
 */
package com.tencent.videopioneer.ona.adapter;

import com.tencent.videopioneer.ona.utils.Logger;

class HeartbeatRunnable implements Runnable{
	final ChatListAdapter chatAdapter;

	HeartbeatRunnable(ChatListAdapter adapter){
		chatAdapter = adapter;
	}

	@Override
	public void run() {
		if (!chatAdapter.heartbeatStopped) {
			Logger.verbose("heart ", "heart running ~~~~~" + System.currentTimeMillis());
			chatAdapter.sendHeartbeat();
			chatAdapter.handler.postDelayed(chatAdapter.heartbeatTask, 10000);
		}
	}
}
