/*
 * Sends the listener a one-time notice that ads are skipped for a VIP user, controlled by the
 * manager's mIsNeedNotifyUISkipAdForVIP flag.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

class SkipAdForVipTask implements Runnable {
	final MediaPlayerManager manager ;
	SkipAdForVipTask(MediaPlayerManager manager){
	  this.manager = manager ;
	}
	@Override
	public void run() {
		
        if(manager.mIsNeedNotifyUISkipAdForVIP)
        {
            // The flag is cleared before the listener check, so the notice is sent at most once;
            // when no listener is set, the notice is lost.
            manager.mIsNeedNotifyUISkipAdForVIP = false;
            if(manager.mLisMgr != null)
            {
                LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "start, notify ui skip ad for vip");
                manager.mLisMgr.onInfo(manager, 25, 0);
            }
        } 
	}
}
