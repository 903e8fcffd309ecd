/*
 * Timer task that detects a started player that never advanced. If the media player exists, the
 * position still equals mStartPosition, mIsStartGetCurrentPosChange is unset and the state is not
 * PAUSED, it posts message 6 with code 1002. The message carries the start position and a fixed
 * STARTED ordinal.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.os.Message;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.util.TimerTask;

class SystemMediaPlayerNoDataCheckTask
  extends TimerTask
{
  final SystemMediaPlayer owner;

  SystemMediaPlayerNoDataCheckTask(SystemMediaPlayer player)
  {
    this.owner = player;
  }
  
  @Override
  public void run()
  {
    if ((this.owner.mMediaPlayer != null) && (this.owner.getCurrentPostion() == this.owner.mStartPosition) && (!this.owner.mIsStartGetCurrentPosChange) && (this.owner.mState != IPlayerBase.PlayerState.PAUSED))
    {
      LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "mCheckStatus, post PLAYER_SYSPLAYER_PREPARED_BUT_NODATA");
      if (this.owner.mPlayerEventHandler != null)
      {
        Message message = Message.obtain(this.owner.mPlayerEventHandler);
        message.what = 6;
        message.obj = Integer.valueOf(1002);
        message.arg1 = this.owner.mStartPosition;
        message.arg2 = IPlayerBase.PlayerState.STARTED.ordinal();
        message.sendToTarget();
      }
    }
  }
}
