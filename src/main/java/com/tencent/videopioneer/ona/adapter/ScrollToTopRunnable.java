/*
 * Selects row 0 of the chat list; ChatListAdapter posts it 200 ms after a load with turn page type
 * 1.
 */
package com.tencent.videopioneer.ona.adapter;

class ScrollToTopRunnable implements Runnable {
	final ChatListAdapter chatAdapter;

	ScrollToTopRunnable(ChatListAdapter adapter){
		chatAdapter = adapter;
	}

	@Override
	public void run() {
		chatAdapter.listView.setSelection(0);
	}
}
