package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager.VideoAdState;

class MediaPlayerManager$4$1 implements Runnable{

	final MediaPlayerManager$4 this$1;

	MediaPlayerManager$4$1(MediaPlayerManager$4 listener) {
		this$1 = listener;
	}

	@Override
	public void run() {
		// If a pre-ad listener is set, it only gets the prepared callback with the ad duration.
		// Otherwise the ad is marked PLAYING and starts at once.
		if (this$1.this$0.mLisMgr.isHavaOnPreAdListener()) {
			if (this$1.this$0.mLisMgr != null) {
				this$1.this$0.mLisMgr.onPreAdPrepared(this$1.this$0,
						this$1.this$0.mVideoPreAdBase.getAdDuration());
			}
		} else {
			this$1.this$0.mPreAdState = VideoAdState.AD_STATE_PLAYING;
			this$1.this$0.mVideoPreAdBase.startAd();
		}
	}
}
