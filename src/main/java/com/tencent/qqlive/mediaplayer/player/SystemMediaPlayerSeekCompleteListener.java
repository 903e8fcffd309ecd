/*
 * Handles the platform seek-complete callback. It updates mBasePosition, clears buffering, records
 * the last play position, moves PAUSED_SEEKING to PAUSED or STARTED_SEEKING to STARTED, then sends
 * message 1. The message is not sent when the seek was flagged by mIsSkipHead or when the state is
 * PREPARED.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaPlayer;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

class SystemMediaPlayerSeekCompleteListener
  implements MediaPlayer.OnSeekCompleteListener
{
  final SystemMediaPlayer owner;

  SystemMediaPlayerSeekCompleteListener(SystemMediaPlayer player)
  {
    this.owner = player;
  }
  
  @Override
  public void onSeekComplete(MediaPlayer mediaPlayer)
  {
    boolean skippedHead = false;
    if (this.owner.mMediaPlayer == null) {
      return;
    }
    // The head-skip flag is used up once, so only the first seek completion after it is set takes
    // mStartPosition as base; later ones read the live position.
    if (this.owner.mIsSkipHead)
    {
      this.owner.mIsSkipHead = false;
      skippedHead = true;
      this.owner.mBasePosition = this.owner.mStartPosition;
    }
    else
    {
      this.owner.mBasePosition = ((int)this.owner.getCurrentPostion());
    }
    if ((IPlayerBase.PlayerState.PAUSED_SEEKING != this.owner.mState) && (IPlayerBase.PlayerState.STARTED_SEEKING != this.owner.mState) && (IPlayerBase.PlayerState.PREPARED != this.owner.mState))
    {
      LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onSeekComplete() is called in a wrong situation, mState=" + this.owner.mState + ", position:" + this.owner.mBasePosition);
      return;
    }
    LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onSeekComplete(), and position:" + this.owner.mBasePosition);
    this.owner.mIsBuffering = false;
    SystemMediaPlayer.mLastPlayPos = this.owner.getCurrentPostion();
    if (IPlayerBase.PlayerState.PAUSED_SEEKING == this.owner.mState)
    {
      // When buffering is tracked by position, a finished seek ends that check: the timer is
      // stopped and message 22 is sent, the same code the info listener sends for buffering end.
      if (this.owner.isAllowCheckBufferByPosition())
      {
        this.owner.destroyCheckBufferTimer();
        if (this.owner.mCallBackHandler != null) {
          this.owner.mCallBackHandler.sendEmptyMessage(22);
        }
      }
      this.owner.mState = IPlayerBase.PlayerState.PAUSED;
    }
    else if (IPlayerBase.PlayerState.STARTED_SEEKING == this.owner.mState)
    {
      if (this.owner.isAllowCheckBufferByPosition())
      {
        this.owner.destroyCheckBufferTimer();
        if (this.owner.mCallBackHandler != null) {
          this.owner.mCallBackHandler.sendEmptyMessage(22);
        }
      }
      // This field is static, so the flag is shared by every SystemMediaPlayer instance.
      SystemMediaPlayer.mIsResumeFromSeek = true;
      this.owner.mState = IPlayerBase.PlayerState.STARTED;
    }
    if ((this.owner.mCallBackHandler != null) && (!skippedHead) && (IPlayerBase.PlayerState.PREPARED != this.owner.mState)) {
      this.owner.mCallBackHandler.sendEmptyMessage(1);
    }
  }
}
