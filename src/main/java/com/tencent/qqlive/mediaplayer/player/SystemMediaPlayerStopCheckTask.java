/*
 * Timer task that unblocks a waiting release. Under the semaphore's own lock, it marks the owner
 * released and calls sem_realse. It skips that step when isReleased is already set, so the
 * semaphore is not signalled twice.
 */
package com.tencent.qqlive.mediaplayer.player;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.util.TimerTask;

class SystemMediaPlayerStopCheckTask
  extends TimerTask
{
  final SystemMediaPlayer owner;

  SystemMediaPlayerStopCheckTask(SystemMediaPlayer player)
  {
    this.owner = player;
  }
  
  @Override
  public void run()
  {
    if (this.owner.mRealsePlayerSemaphorere != null)
    {
      synchronized (this.owner.mRealsePlayerSemaphorere)
      {
        if (!this.owner.isReleased)
        {
          LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "startCheckStopTimer.release");
          this.owner.isReleased = true;
          this.owner.mRealsePlayerSemaphorere.sem_realse();
        }
      }
      return;
    }
  }
}
