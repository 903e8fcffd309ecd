/*
 * Runnable that tells the manager's listener a pre-roll ad is preparing, if a listener is set.
 */
package com.tencent.qqlive.mediaplayer.logic;

class NotifyPreAdPreparingTask implements Runnable{
    final MediaPlayerManager manager ;
    NotifyPreAdPreparingTask(MediaPlayerManager manager){
        this.manager = manager  ;
    }
	@Override
	public void run() {
		if(manager.mLisMgr != null) {
		    manager.mLisMgr.onPreAdPreparing(manager);
		}
	}
}
