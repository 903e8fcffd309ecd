package com.tencent.qqlive.mediaplayer.logic;

class MediaPlayerManager$3$2 implements Runnable{

	final MediaPlayerManager$3 this$1;

	MediaPlayerManager$3$2(MediaPlayerManager$3 listener) {
		this$1 = listener;
	}

	/**
	 * Posted once the ad wait has already run out; reports preparing and starts the live video.
	 */
	@Override
	public void run() {
		if(this$1.this$0.mLisMgr != null)
			this$1.this$0.mLisMgr.onVideoPreparing(this$1.this$0);
		this$1.this$0.playLiveVideoWithCGIRet(this$1.this$0.mLiveProgInfo);
	}
}
