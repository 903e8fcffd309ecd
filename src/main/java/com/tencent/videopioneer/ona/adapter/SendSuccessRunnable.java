/*
 * Finishes a successful send on the adapter's handler thread. The own row that still holds the
 * temporary id takes the server id and post time, and then the view is drawn as sent (state 1).
 */
package com.tencent.videopioneer.ona.adapter;

import com.tencent.videopioneer.ona.protocol.chat.ChatPostResponse;
import com.tencent.videopioneer.ona.view.chat.ChatSelfView;

class SendSuccessRunnable implements Runnable {
	final ChatListAdapter chatAdapter;
	final long msgId;
	final ChatPostResponse response;
	final ChatSelfView view;

	SendSuccessRunnable(ChatListAdapter adapter, long msgId,
			ChatPostResponse response, ChatSelfView view){
		this.chatAdapter = adapter;
		this.msgId = msgId;
		this.response = response;
		this.view = view;
	}

	@Override
	public void run() {
		// Matching uses the temporary msgId, which this call replaces, so a second run for the
		// same id finds no row.
		chatAdapter.updateSelfMessage(msgId, response.ddwMsgId, response.ddwPostTime);
		view.setSendState(1);
	}
}
