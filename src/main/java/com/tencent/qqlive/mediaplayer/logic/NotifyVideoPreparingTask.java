package com.tencent.qqlive.mediaplayer.logic;

class NotifyVideoPreparingTask implements Runnable{
	 final MediaPlayerManager manager ;
	 NotifyVideoPreparingTask(MediaPlayerManager _mgr){
		 manager = _mgr ;
	 }
	@Override
	public void run() {
		// Does nothing when no listener is set.
		if(manager.mLisMgr != null) {
		    manager.mLisMgr.onVideoPreparing(manager); //通知使用方
		}
	}
}
