/*
 * Runs when the wait for the pre-roll ad expires and starts the main video if it is still waiting
 * on the ad.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager.PlayerMgrState;
import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager.VideoAdState;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

class PreAdTimeoutTask implements Runnable{
    final MediaPlayerManager manager ;
    PreAdTimeoutTask(MediaPlayerManager manager){
        this.manager = manager ;
    }
	@Override
	public void run() {
        // The main video must have its info (CGIED), and the ad must be still fetching, done or
        // absent. A preparing or playing ad keeps control, and nothing is called in that case.
        // Listeners hear onVideoPreparing before playVideoWithUrl runs.
        if(manager.mMgrState == PlayerMgrState.STATE_CGIED && (VideoAdState.AD_STATE_CGIING == manager.mPreAdState || VideoAdState.AD_STATE_DONE == manager.mPreAdState || VideoAdState.AD_STATE_NONE == manager.mPreAdState))
        {
            LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OpenMediaPlayerByUrl, ad timeout, need play video");
            if(manager.mLisMgr != null)
                manager.mLisMgr.onVideoPreparing(manager); //通知使用方
            manager.playVideoWithUrl();
        } else
        if(manager.mPreAdState != VideoAdState.AD_STATE_PLAYING && manager.mPreAdState != VideoAdState.AD_STATE_PREPARING)
        {
            VideoAdState state = VideoAdState.AD_STATE_PREPARED;
        }
    }
}
