package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager.VideoAdState;

class MediaPlayerManager$3$3 implements Runnable{

	final MediaPlayerManager$3 this$1;

	MediaPlayerManager$3$3(MediaPlayerManager$3 listener) {
		this$1 = listener;
	}

	@Override
	public void run() {
		// Preparing is reported only when a pre-ad is done. With no ad (AD_STATE_NONE) the video
		// starts without that callback.
		if (this$1.this$0.mLisMgr != null
				&& this$1.this$0.mPreAdState == VideoAdState.AD_STATE_DONE) {
			this$1.this$0.mLisMgr.onVideoPreparing(this$1.this$0);
		}
		this$1.this$0.playLiveVideoWithCGIRet(this$1.this$0.mLiveProgInfo);
	}	    		
}
