/*
 * Reacts to the view surface being created, destroyed or changed, and stops or resumes the main
 * video and the pre-roll, mid-roll and postroll ads to match. On destroy it saves the manager and
 * mid-ad states, stops the active player, records the resume position and duration, and moves the
 * manager to STOPPED_CAN_CONTINUE or CGIED. On create it reads those saved states back to reopen
 * the ad or call continueLastPlay. The two callbacks share all state through MediaPlayerManager
 * fields. Both check the pre-roll ad first, then the mid-roll, then the postroll, then the main
 * video.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager.PlayerMgrState;
import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager.VideoAdState;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * view层surface的生命周期回调，根据播放器和广告的状态停止或恢复播放
 */
class MediaPlayerManagerSurfaceCallback implements IVideoViewBase.IVideoViewCallBack {
    /**
     * Owning player manager; every state these callbacks read or write lives on it.
     */
    final MediaPlayerManager manager ;
    MediaPlayerManagerSurfaceCallback(MediaPlayerManager manager){
        this.manager = manager ;
    }

    /**
     * Reattaches the display, then picks one thing to resume, in the order pre-roll ad, mid-roll
     * ad, postroll ad, then the main video.
     */
    @Override
    public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        LogUtil.printTag("MediaPlayerManager.java", 0, 40,
                "MediaPlayerMgr",
                (new StringBuilder("onSurfaceCreated, mMgrState:")).append(manager.mMgrState)
                .append(", mAdState:").append(manager.mPreAdState).append(", MidAdState: ")
                .append(manager.mMidAdState).append(", mPostrollAdState:")
                .append(manager.mPostrollAdState)
                .toString());
        

            // The controller is told first, whatever the player or ad state.
            if(manager.mediaController != null)
                manager.mediaController.onSurfaceCreated();
                
        
        
        // The new surface is attached to the existing player only in STATE_RUNNING; other states
        // attach nothing here.
        if(surfaceHolder != null && manager.mMediaPlayer != null && manager.mMgrState == PlayerMgrState.STATE_RUNNING)
            manager.mMediaPlayer.setDisplay(surfaceHolder);
        // A pre-roll ad counts as active while fetching (CGIING), preparing, prepared or playing.
        if(manager.mPreAdState == VideoAdState.AD_STATE_PLAYING ||manager.mPreAdState == VideoAdState.AD_STATE_CGIING ||
        		manager.mPreAdState == VideoAdState.AD_STATE_PREPARING || manager.mPreAdState == VideoAdState.AD_STATE_PREPARED ) 
        {
            // With no pre-roll object to resume, the pre-roll is marked done and nothing else is
            // resumed in this call.
            if(manager.mVideoPreAdBase == null)
            {
                LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "onSurfaceCreated, pread is null");
                manager.mPreAdState = VideoAdState.AD_STATE_DONE;
            } else
            {
                LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", (new StringBuilder("onSurfaceCreated, mgrStateBeforeInterrupt: ")).append(manager.mMgrStateBeforeInterrupt).toString());
                // mMgrStateBeforeInterrupt was saved by onSurfaceDestory. If the main video had
                // its info or was preparing or prepared, the manager is set back to CGIED, the
                // same state onSurfaceDestory leaves after stopping the player during a pre-roll.
                // For example, a saved PREPARED gives mMgrState CGIED.
                if(manager.mMgrStateBeforeInterrupt == PlayerMgrState.STATE_CGIED || manager.mMgrStateBeforeInterrupt == PlayerMgrState.STATE_PREPARING || manager.mMgrStateBeforeInterrupt == PlayerMgrState.STATE_PREPARED)
                    manager.mMgrState = PlayerMgrState.STATE_CGIED;
                manager.mIsSwitchPlayer = false;
                // User info is refreshed from the listener when one is set; otherwise the last
                // stored mUserInfo is handed to the ad as it is.
                if(manager.mOnGetUserInfoListener != null)
                    manager.mUserInfo = manager.mOnGetUserInfoListener.onGetUserInfo(manager);
                manager.mVideoPreAdBase.updateUserInfo(manager.mUserInfo);
                manager.mVideoPreAdBase.onSurfaceCreate();
            }
        } else
        if(manager.mMidAdState == VideoAdState.AD_STATE_PLAYING || manager.mMidAdState == VideoAdState.AD_STATE_CGIING
                || manager.mMidAdState == VideoAdState.AD_STATE_PREPARING || manager.mMidAdState == VideoAdState.AD_STATE_PREPARED) {
			// With no mid-roll object, the mid-roll is marked done and the main video resumes if
			// onSurfaceDestory left it in STOPPED_CAN_CONTINUE.
			if (manager.mMidAdBase == null) {
				LogUtil.printTag("MediaPlayerManager.java", 0, 10,
						"MediaPlayerMgr",
						"onSurfaceCreated, mid is null");
				manager.mIsSwitchPlayer = false;
				manager.mMidAdState = VideoAdState.AD_STATE_DONE;
				if (manager.mMgrState == PlayerMgrState.STATE_STOPPED_CAN_CONTINUE)
					manager.continueLastPlay();
			} else {
				manager.mIsSwitchPlayer = false;
				if (manager.mOnGetUserInfoListener != null)
					manager.mUserInfo = manager.mOnGetUserInfoListener.onGetUserInfo(manager);
				manager.mMidAdBase.updateUserInfo(manager.mUserInfo);
				// The mid-roll surface is reopened and the main video resumed only in
				// STOPPED_CAN_CONTINUE, the state onSurfaceDestory sets on its mid-roll path;
				// otherwise only the user info is updated.
				if (manager.mMgrState == PlayerMgrState.STATE_STOPPED_CAN_CONTINUE) {
					manager.mMidAdBase.onSurfaceCreate();
					manager.continueLastPlay();
				}
			}
		} else {
            // The postroll counts as active while preparing, prepared or playing, and the else
            // further down pairs with this outer test, not with the null check. When no postroll
            // is active, a STOPPED_CAN_CONTINUE video is resumed, a CGIING one is left alone, and
            // otherwise a pending prepared notice is sent.
            if(manager.mPostrollAdState == VideoAdState.AD_STATE_PLAYING || manager.mPostrollAdState == VideoAdState.AD_STATE_PREPARING || manager.mPostrollAdState == VideoAdState.AD_STATE_PREPARED)
                if(manager.mPostrollAdBase == null)
                {
                    LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "onSurfaceCreated, state is error");
                    manager.mPostrollAdState = VideoAdState.AD_STATE_DONE;
                } else
                {
                    manager.mIsSwitchPlayer = false;
                    if(manager.mOnGetUserInfoListener != null)
                        manager.mUserInfo = manager.mOnGetUserInfoListener.onGetUserInfo(manager);
                    manager.mPostrollAdBase.updateUserInfo(manager.mUserInfo);
                    manager.mPostrollAdBase.onSurfaceCreate();
                }
            else
            if(manager.mMgrState == PlayerMgrState.STATE_STOPPED_CAN_CONTINUE)
                manager.continueLastPlay();
            else
            if(manager.mMgrState == PlayerMgrState.STATE_CGIING)
                LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onSurfaceCreated, cgiing ,return");
            else
            if(manager.mIsNeedCallPreparedOnCreated)
            {
                manager.mIsSwitchPlayer = false;
                LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onSurfaceCreated, open MediaPlayer really, url:" + manager.mLastUrl+"mMediaFormat : "+ manager.mMediaFormat+" mStartPosition:"+ manager.mStartPosition);
                // The flag is cleared before posting, so a later surface creation does not report
                // prepared a second time.
                manager.mIsNeedCallPreparedOnCreated = false;
                // The prepared notice is posted to the main-thread handler instead of being
                // delivered from this callback.
                manager.mMainThreadHandler.post(new MediaPlayerManagerSurfaceCreatedTask(this));
            }
        }
    }

    /**
     * Saves where playback stood and stops whichever player is active, so that onSurfaceCreated
     * can restore it. Only one of the pre-roll, mid-roll, postroll or main-video paths runs.
     */
    @Override
    public void onSurfaceDestory(SurfaceHolder surfaceHolder) {
           if(manager.mediaController != null){
        		  manager.mediaController.onSurfaceDestoryed();
        	   }
        
        // In idle or already stopped states there is nothing to save, and returning here keeps the
        // earlier saved states from being overwritten.
        if(manager.mMgrState == PlayerMgrState.STATE_IDLE || manager.mMgrState == PlayerMgrState.STATE_STOPPED_CAN_CONTINUE)
        {
            LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnSurfaceDestory, return,state error: " + manager.mMgrState);
            return;
        }
        LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", (new StringBuilder("OnSurfaceDestory, State: ")).append(manager.mMgrState).append(", mAdState: ").append(manager.mPreAdState).append(", midAdState: ").append(manager.mMidAdState).append(", postrollAdState: ").append(manager.mPostrollAdState).toString());
        // onSurfaceCreated reads these back to decide how to restore the interrupted ad and video.
        manager.mMgrStateBeforeInterrupt = manager.mMgrState;
        manager.mMidAdLastStateBeforeInterrunpt = manager.mMidAdState;
        if((manager.mPreAdState == VideoAdState.AD_STATE_PLAYING || manager.mPreAdState == VideoAdState.AD_STATE_CGIING || manager.mPreAdState == VideoAdState.AD_STATE_PREPARING || manager.mPreAdState == VideoAdState.AD_STATE_PREPARED) && manager.mVideoPreAdBase != null)
        {
            if(manager.mVideoPreAdBase == null)
            {
                LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "OnSurfaceDestory, pointer is null");
            } else
            {
                manager.mVideoPreAdBase.closeAdVideoBySurfaceDestroy();
            }
            try
            {
                // During a pre-roll the main video has not played yet, so its resume point is the
                // start position.
                manager.mLastPlayingPosition = manager.mStartPosition;
                // Only a preparing or prepared main player is stopped and dropped; in any other
                // state the method returns and mMediaPlayer is kept. Duration is read only once
                // the player is prepared.
                if((manager.mMgrState == PlayerMgrState.STATE_PREPARED || manager.mMgrState == PlayerMgrState.STATE_PREPARING) && manager.mMediaPlayer != null){
                	 if(manager.mMgrState == PlayerMgrState.STATE_PREPARED)
                         manager.mVideoDuration = (int)manager.mMediaPlayer.getDuration();
                     manager.stopStatTimer();
                     // The manager falls back to CGIED, the same state onSurfaceCreated assigns
                     // when it restores a pre-roll.
                     manager.mMgrState = PlayerMgrState.STATE_CGIED;
                     LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", (new StringBuilder("OnSurfaceDestory, pread, stop player, lastPosition: ")).append(manager.mLastPlayingPosition).append(" isPaused: ").append(manager.mMediaPlayer.isPauseing()).toString());
                     manager.mRealStartPlay = false;
                     manager.mMediaPlayer.stop();
                     
                }
                else{
                	 LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", (new StringBuilder("OnSurfaceDestory, pread, stop player, mgrState: ")).append(manager.mMgrState).toString());
                     return;
                }
               
            }
            
            catch(Exception e)
            {
                LogUtil.printTag("MediaPlayerManager.java", 0, 20, "MediaPlayerMgr", (new StringBuilder("OnSurfaceDestory,stop mediaplayer, Exception happened: ")).append(e.toString()).toString());
            }
            // This line is reached after a stop or after a caught exception, so the player
            // reference is dropped either way.
            manager.mMediaPlayer = null;
        } else
        if((manager.mMidAdState == VideoAdState.AD_STATE_PLAYING || manager.mMidAdState == VideoAdState.AD_STATE_CGIING || manager.mMidAdState == VideoAdState.AD_STATE_PREPARING || manager.mMidAdState == VideoAdState.AD_STATE_PREPARED) && manager.mMidAdBase != null)
        {
            if(manager.mMidAdBase == null)
                LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "OnSurfaceDestory, midAdBase pointer is null");
            else
                manager.mMidAdBase.closeAdVideoBySurfaceDestroy();
            try
            {
                // A prepared player has not started, so it resumes from mStartPosition. Otherwise
                // the current position is saved, so a player at 30000 resumes at 30000. The
                // duration is cast to int in both cases.
                if(manager.mMgrState == PlayerMgrState.STATE_PREPARED)
                {
                    manager.mLastPlayingPosition = manager.mStartPosition;
                    manager.mVideoDuration = (int)manager.mMediaPlayer.getDuration();
                } else
                {
                    manager.mLastPlayingPosition = (int)manager.mMediaPlayer.getCurrentPostion();
                    manager.mVideoDuration = (int)manager.mMediaPlayer.getDuration();
                }
                manager.stopStatTimer();
                // STOPPED_CAN_CONTINUE makes onSurfaceCreated reopen the mid-roll and call
                // continueLastPlay.
                manager.mMgrState = PlayerMgrState.STATE_STOPPED_CAN_CONTINUE;
                LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", (new StringBuilder("OnSurfaceDestory, midad, stop player, lastPosition: ")).append(manager.mLastPlayingPosition).append(" isPaused: ").append(manager.mMediaPlayer.isPauseing()).toString());
                manager.mRealStartPlay = false;
                // Any image capture is stopped before the player itself.
                if(manager.mImageCap != null)
                	manager.mImageCap.stopCaptureImage();
                manager.mMediaPlayer.stop();
               
            }
            catch(Exception e)
            {
                LogUtil.printTag("MediaPlayerManager.java", 0, 20, "MediaPlayerMgr", (new StringBuilder("OnSurfaceDestory,stop mediaplayer, Exception happened: ")).append(e.toString()).toString());
            }
            // Dropped even when stop threw.
            manager.mMediaPlayer = null;
        } else
        	if((manager.mPostrollAdState == VideoAdState.AD_STATE_PLAYING || manager.mPostrollAdState == VideoAdState.AD_STATE_CGIING || manager.mPostrollAdState == VideoAdState.AD_STATE_PREPARING || manager.mPostrollAdState == VideoAdState.AD_STATE_PREPARED) && manager.mPostrollAdBase != null)
        {
            // Only the postroll ad is closed; the main player and the manager state are left as
            // they are.
            if(manager.mPostrollAdBase == null)
            {
                LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "OnSurfaceDestory, pointer is null");
            } else
            {
                manager.mPostrollAdBase.closeAdVideoBySurfaceDestroy();
            }
        } else
        {
            try{
               
                // While the info is being fetched or has just arrived there is nothing to stop.
                // The URLs are cleared and the manager is marked STOPPED_CAN_CONTINUE, so the next
                // surface creation calls continueLastPlay.
                if(manager.mMgrState == PlayerMgrState.STATE_CGIING || manager.mMgrState == PlayerMgrState.STATE_CGIED){
	           		  manager.mLastUrl = "";
	                  manager.mLastBakUrl =null;
	                  manager.mCaptureUrl = "";
	                  manager.mMgrState = PlayerMgrState.STATE_STOPPED_CAN_CONTINUE;
           	 }
                else if(manager.mMediaPlayer == null){
                	LogUtil.printTag("MediaPlayerManager.java", 0, 20, "MediaPlayerMgr", "OnSurfaceDestory,Pointer 'mMediaPlayer' is NullPointer!!");
                }
	           	 else
	           	 {
		           		  // Here this matches PREPARING, because CGIING and CGIED were handled
		           		  // above. No position or duration is known yet, so playback resumes from
		           		  // mStartPosition with duration 0.
		           		  if(manager.mMgrState == PlayerMgrState.STATE_CGIING || manager.mMgrState == PlayerMgrState.STATE_CGIED || manager.mMgrState == PlayerMgrState.STATE_PREPARING)
                		{
		                    manager.mLastPlayingPosition = manager.mStartPosition;
		                    manager.mVideoDuration = 0L;
                		}
		                else
		                if(manager.mMgrState == PlayerMgrState.STATE_PREPARED)
		                {
		                    manager.mLastPlayingPosition = manager.mStartPosition;
		                    manager.mVideoDuration = (int)manager.mMediaPlayer.getDuration();
		                } else
		                {
		                    // Any later state saves the player's current position and duration.
		                    manager.mLastPlayingPosition = (int)manager.mMediaPlayer.getCurrentPostion();
		                    manager.mVideoDuration = (int)manager.mMediaPlayer.getDuration();
		                }
		                 manager.stopStatTimer();
		                 manager.mMgrState = PlayerMgrState.STATE_STOPPED_CAN_CONTINUE;
		                 LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", (new StringBuilder("OnSurfaceDestory, stop player, lastPosition: ")).append(manager.mLastPlayingPosition).append(" isPaused: ").append(manager.mMediaPlayer.isPauseing()).toString());
		                 manager.mRealStartPlay = false;
		                 if(manager.mImageCap != null)
		                	 manager.mImageCap.stopCaptureImage();
		                 manager.mMediaPlayer.stop();
		                 
		                 // Cleared only after a successful stop; if stop throws, the catch leaves
		                 // the reference set.
		                 manager.mMediaPlayer = null;
	           	 }
	           	 
                 
	        }
	        catch(Exception e)
	        {
	            LogUtil.printTag("MediaPlayerManager.java", 0, 20, "MediaPlayerMgr", (new StringBuilder("OnSurfaceDestory,stop mediaplayer, Exception happened: ")).append(e.toString()).toString());
	            LogUtil.e("MediaPlayerMgr", e);
	        }
        }
    }


    @Override
    public void onSurfaceChanged(SurfaceHolder surfaceholder) {
        // The surface is applied again on a change only for the platform whose id equals this
        // string; on other platforms surface changes are ignored.
        if(surfaceholder != null && manager.mMediaPlayer != null)
            if("210603".equals(PlayerStrategy.getPlatform()))
                manager.mMediaPlayer.setDisplay(surfaceholder);
    }

}
