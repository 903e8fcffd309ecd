/*
 * Runnable that tells the manager's listener the main video is preparing, if a listener is set.
 */
package com.tencent.qqlive.mediaplayer.logic;

class NotifyVideoPreparingTask implements Runnable{
	 final MediaPlayerManager manager ;
	 NotifyVideoPreparingTask(MediaPlayerManager manager){
		 this.manager = manager ;
	 }
	@Override
	public void run() {
		if(manager.mLisMgr != null) {
		    manager.mLisMgr.onVideoPreparing(manager); //通知使用方
		}
	}
}
