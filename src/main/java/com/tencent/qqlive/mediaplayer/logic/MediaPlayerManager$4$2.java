package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager.VideoAdState;

/**
 * Starts the pre-ad without asking the listener and marks it PLAYING first.
 */
class MediaPlayerManager$4$2 implements Runnable{

	final MediaPlayerManager$4 this$1;

	MediaPlayerManager$4$2(MediaPlayerManager$4 listener) {
		this$1 = listener;
	}

	@Override
	public void run() {
		this$1.this$0.mPreAdState = VideoAdState.AD_STATE_PLAYING;
		this$1.this$0.mVideoPreAdBase.startAd();
	}
}
