package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager.PlayerMgrState;
import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager.VideoAdState;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

/**
 * Runs once the pre-ad cgi wait has run out and starts the live video if the ad is not playing yet.
 */
class MediaPlayerManager$3$1 implements Runnable{

	final MediaPlayerManager$3 this$1;

	MediaPlayerManager$3$1(MediaPlayerManager$3 listener) {
		this$1 = listener;
	}

	@Override
	public void run() {
		// Errors are logged and not thrown, since this runs from the main thread handler.
		try {
			// The video starts only if the stored live result is still current (STATE_CGIED) and
			// the ad is not preparing, prepared or playing. In those other states nothing is done
			// here.
			if(this$1.this$0.mMgrState == PlayerMgrState.STATE_CGIED 
			&& (VideoAdState.AD_STATE_CGIING == this$1.this$0.mPreAdState 
				|| VideoAdState.AD_STATE_DONE == this$1.this$0.mPreAdState
				|| VideoAdState.AD_STATE_NONE == this$1.this$0.mPreAdState)) {
				LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onGetLiveInfoSucceed live timeout, need play video");
				if(this$1.this$0.mLisMgr != null)
					this$1.this$0.mLisMgr.onVideoPreparing(this$1.this$0);
		    	// A pre-ad still in its cgi stage after the wait is closed and released, and the
		    	// state becomes DONE before the video starts.
		    	if(VideoAdState.AD_STATE_CGIING == this$1.this$0.mPreAdState && this$1.this$0.mVideoPreAdBase != null){
		    		this$1.this$0.mVideoPreAdBase.closeAd();
		    		this$1.this$0.mVideoPreAdBase.release();
		    		this$1.this$0.mVideoPreAdBase = null;
		    	}
		    	this$1.this$0.mPreAdState = VideoAdState.AD_STATE_DONE;
				this$1.this$0.playLiveVideoWithCGIRet(this$1.this$0.mLiveProgInfo);
			} else if( this$1.this$0.mPreAdState == VideoAdState.AD_STATE_PLAYING
						|| this$1.this$0.mPreAdState == VideoAdState.AD_STATE_PREPARING) {
			} 
			else if(this$1.this$0.mPreAdState == VideoAdState.AD_STATE_PREPARED) {
			}
			
			} catch (Exception e) {
			LogUtil.e("MediaPlayerMgr", e);
		}
	}
}
