package com.tencent.qqlive.mediaplayer.logic;

/**
 * Tells the listener, if one is set, that playback completed.
 */
class MediaPlayerManager$24 implements Runnable{

	final MediaPlayerManager this$0;

	MediaPlayerManager$24(MediaPlayerManager manager) {
		this$0 = manager;
	}

	@Override
	public void run() {
		if (this$0.mLisMgr != null) {
			this$0.mLisMgr.onCompletion(this$0);
		}
	}    		
}
