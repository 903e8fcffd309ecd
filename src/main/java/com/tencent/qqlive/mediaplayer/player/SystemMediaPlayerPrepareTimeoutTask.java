/*
 * Timer task that reports a prepare that took too long. If the preparing timer still exists and
 * the owner is still PREPARING, it posts message 6 with code 1001, the start position and the
 * PREPARING ordinal.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.os.Message;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.util.TimerTask;

class SystemMediaPlayerPrepareTimeoutTask
  extends TimerTask
{
  final SystemMediaPlayer owner;

  SystemMediaPlayerPrepareTimeoutTask(SystemMediaPlayer player)
  {
    this.owner = player;
  }
  
  @Override
  public void run()
  {
    synchronized (this.owner.mCheckPreparingLock)
    {
      // A null timer under mCheckPreparingLock means the check was torn down, so a late run posts
      // nothing.
      if (this.owner.mCheckPreparingTimer == null) {
        return;
      }
    }
    if (this.owner.mState == IPlayerBase.PlayerState.PREPARING)
    {
      LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "mCheckPreparingStatus, post PLAYER_SYSPLAYER_PREPARE_TIMEOUT");
      if (this.owner.mPlayerEventHandler != null)
      {
        Message message = Message.obtain(this.owner.mPlayerEventHandler);
        message.what = 6;
        message.obj = Integer.valueOf(1001);
        message.arg1 = this.owner.mStartPosition;
        message.arg2 = IPlayerBase.PlayerState.PREPARING.ordinal();
        message.sendToTarget();
      }
    }
  }
}
