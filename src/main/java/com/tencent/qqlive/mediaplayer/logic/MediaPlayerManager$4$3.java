package com.tencent.qqlive.mediaplayer.logic;

class MediaPlayerManager$4$3 implements Runnable{

	final MediaPlayerManager$4 this$1;

	MediaPlayerManager$4$3(MediaPlayerManager$4 listener) {
		this$1 = listener;
	}

	/**
	 * Tells the listener, if one is set, that the pre-ad is preparing.
	 */
	@Override
	public void run() {
		if (this$1.this$0.mLisMgr != null) {
			this$1.this$0.mLisMgr.onPreAdPreparing(this$1.this$0);
		}
		
	}
}
