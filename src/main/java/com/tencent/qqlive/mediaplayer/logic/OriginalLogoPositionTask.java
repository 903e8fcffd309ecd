/*
 * Runnable that passes the manager's stored logo position, size and visibility to its listener, if
 * one is set.
 */
package com.tencent.qqlive.mediaplayer.logic;

class OriginalLogoPositionTask implements Runnable{
	 final MediaPlayerManager manager ;
	  OriginalLogoPositionTask(MediaPlayerManager manager){
	 	    this.manager  = manager ;
	 	}
	@Override
	public void run() {
		if(manager.mLisMgr != null) {
			manager.mLisMgr.onOriginalLogoPosition(manager, manager.mLogX, manager.mLogY, manager.mLogHeight, manager.mLogWidth, manager.mIsLogShow);
		}
	}
}
