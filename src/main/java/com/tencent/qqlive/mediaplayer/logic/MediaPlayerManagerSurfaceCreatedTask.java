/*
 * Runnable posted by onSurfaceCreated that tells the manager's listener the video is prepared; it
 * does nothing when no listener is set.
 */
package com.tencent.qqlive.mediaplayer.logic;

//通知上层视频已准备好
class MediaPlayerManagerSurfaceCreatedTask implements Runnable{
    final MediaPlayerManagerSurfaceCallback callback ;

    MediaPlayerManagerSurfaceCreatedTask(MediaPlayerManagerSurfaceCallback _callback){
        callback = _callback;
    }
	@Override
	public void run() {
		if(callback.manager.mLisMgr != null) {
		    callback.manager.mLisMgr.onVideoPrepared(callback.manager);
		}
	}
}
