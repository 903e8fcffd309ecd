/*
 * Handles the platform prepared callback. When the owner is PREPARING, it stops the preparing
 * timer, moves to PREPARED, resizes the view, seeks to a requested start and reapplies mute, then
 * sends message 2 to the callback handler. The video size is read before the state check, so
 * mVideoWidth and mVideoHeight are updated even when the callback is otherwise ignored.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaPlayer;
import android.os.Looper;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

class SystemMediaPlayerPreparedListener
  implements MediaPlayer.OnPreparedListener
{
  final SystemMediaPlayer owner;

  SystemMediaPlayerPreparedListener(SystemMediaPlayer player)
  {
    this.owner = player;
  }
  
  @Override
  public void onPrepared(MediaPlayer mediaPlayer)
  {
    try
    {
      this.owner.mVideoWidth = mediaPlayer.getVideoWidth();
      this.owner.mVideoHeight = mediaPlayer.getVideoHeight();
    }
    catch (Exception e)
    {
      LogUtil.e("MediaPlayerMgr", e);
    }
    if (IPlayerBase.PlayerState.PREPARING != this.owner.mState)
    {
      LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onPrepared() is called in a wrong situation, mState=" + this.owner.mState);
      return;
    }
    // The timer is stopped before the state leaves PREPARING; the timeout task also checks for
    // PREPARING, so any run after this point posts nothing.
    this.owner.destroyCheckPreparingTimer();
    this.owner.mState = IPlayerBase.PlayerState.PREPARED;
    if ((this.owner.mViewBase != null) && (this.owner.mVideoWidth > 0) && (this.owner.mVideoHeight > 0))
    {
      // The view may only be resized on the main thread
      if (Looper.myLooper() != Looper.getMainLooper()) {
        this.owner.mMainThreadHandler.post(new SystemMediaPlayerPreparedResize(this));
      } else {
        this.owner.mViewBase.setFixedSize(this.owner.mVideoWidth, this.owner.mVideoHeight);
      }
    }
    // A start position of 0 or less means play from the beginning, so no seek is made; otherwise
    // mBasePosition takes the target even if seekTo threw.
    if (this.owner.mStartPosition > 0)
    {
      LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onPrepared(), and seekto:" + this.owner.mStartPosition);
      try
      {
        mediaPlayer.seekTo(this.owner.mStartPosition);
      }
      catch (Exception e)
      {
        LogUtil.e("MediaPlayerMgr", e);
      }
      this.owner.mBasePosition = this.owner.mStartPosition;
    }
    if (this.owner.mIsOutputMute)
    {
      mediaPlayer.setVolume(0.0F, 0.0F);
      this.owner.mIsOutputMute = true;
      LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onPrepared, setOutputMute, true");
    }
    // Message 2 goes out last, after the size, the seek request and the mute have been applied.
    if (this.owner.mCallBackHandler != null) {
      this.owner.mCallBackHandler.sendEmptyMessage(2);
    }
  }
}
