/*
 * Shows the failed state (2) on a ChatSelfView; sendResult posts it for a failed message whose
 * view it just found by position.
 */
package com.tencent.videopioneer.ona.adapter;

import com.tencent.videopioneer.ona.view.chat.ChatSelfView;

class SendErrorRetryRunnable implements Runnable{

	final ChatListAdapter chatAdapter;
	final ChatSelfView view;

	SendErrorRetryRunnable(ChatListAdapter adapter, ChatSelfView view){
		chatAdapter = adapter;
		this.view = view;
	}

	@Override
	public void run() {
		view.setSendState(2);
	}
}
