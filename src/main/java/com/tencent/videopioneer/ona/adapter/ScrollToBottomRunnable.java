/*
 * Scrolls the chat list by selecting position getCount(); ChatListAdapter posts it 200 ms after
 * adding rows or loading.
 */
package com.tencent.videopioneer.ona.adapter;

class ScrollToBottomRunnable implements Runnable{
	final ChatListAdapter chatAdapter;

	ScrollToBottomRunnable(ChatListAdapter adapter){
		chatAdapter = adapter;
	}

	@Override
	public void run(){
		chatAdapter.listView.setSelection(chatAdapter.getCount());
	}
}
