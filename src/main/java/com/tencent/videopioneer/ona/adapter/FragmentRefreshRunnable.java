/*
 * Clears the chat fragment's input field; sendResult posts it to the adapter's handler after a
 * successful send.
 */
package com.tencent.videopioneer.ona.adapter;

class FragmentRefreshRunnable implements Runnable{

	final ChatListAdapter chatAdapter;

	FragmentRefreshRunnable(ChatListAdapter adapter) {
		chatAdapter = adapter;
	}

	@Override
	public void run() {
		chatAdapter.fragment.clearInput();
	}
}
