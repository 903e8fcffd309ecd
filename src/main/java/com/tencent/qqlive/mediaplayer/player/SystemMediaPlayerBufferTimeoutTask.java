/*
 * Timer task that decides whether a buffering stall has lasted too long. It compares the owner's
 * current position with the position saved when buffering began. If the position moved or the
 * player is paused, it only clears the buffering flag; otherwise it posts message 6 with code
 * 1009, the saved position and the state ordinal.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.os.Message;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.util.TimerTask;

class SystemMediaPlayerBufferTimeoutTask
  extends TimerTask
{
  final SystemMediaPlayer owner;

  SystemMediaPlayerBufferTimeoutTask(SystemMediaPlayer player)
  {
    this.owner = player;
  }
  
  @Override
  public void run()
  {
    // A null buffer-check timer under this lock means the check was torn down, so a late run exits
    // without posting or touching mIsBuffering.
    synchronized (this.owner.mCheckBufferTimeoutTimerLock)
    {
      if (this.owner.mCheckBufferTimeoutTimer == null) {
        return;
      }
    }
    if (this.owner.beforeBufferPosition != this.owner.getCurrentPostion())
    {
      LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "mCheckBufferStatus, position not equal");
      this.owner.mIsBuffering = false;
      return;
    }
    if (IPlayerBase.PlayerState.PAUSED == this.owner.mState)
    {
      LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "mCheckBufferStatus, paused state");
      this.owner.mIsBuffering = false;
      return;
    }
    LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "mCheckBufferStatus post error");
    if (this.owner.mPlayerEventHandler != null)
    {
      Message message = Message.obtain(this.owner.mPlayerEventHandler);
      message.what = 6;
      message.obj = Integer.valueOf(1009);
      message.arg1 = ((int)this.owner.beforeBufferPosition);
      message.arg2 = this.owner.mState.ordinal();
      message.sendToTarget();
    }
    this.owner.mIsBuffering = false;
  }
}
