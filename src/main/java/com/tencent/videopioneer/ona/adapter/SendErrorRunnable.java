/*
 * Shows the failed state (2) on a tracked ChatSelfView; sendResult posts it only after checking
 * that the view still shows the failed message.
 */
package com.tencent.videopioneer.ona.adapter;

import com.tencent.videopioneer.ona.view.chat.ChatSelfView;

class SendErrorRunnable implements Runnable{

	final ChatListAdapter chatAdapter;
	final ChatSelfView view;

	SendErrorRunnable(ChatListAdapter adapter, ChatSelfView view){
		chatAdapter = adapter;
		this.view = view;
	}

	@Override
	public void run() {
		view.setSendState(2);
	}
}
