/*
 * Each timer tick, while the visible flag is set, asks a weakly held MediaPlayerManager to check
 * buffering, network speed and preloading, in that order.
 */
package com.tencent.qqlive.mediaplayer.logic;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public class PlayerTimerTask extends TimerTask
{
  /**
   * Held weakly so this task does not keep the manager alive; once it is collected, ticks do
   * nothing.
   */
  private WeakReference mMgrRef;
  private boolean mVisible;

  public PlayerTimerTask(MediaPlayerManager manager)
  {
    this.mMgrRef = new WeakReference(manager);
  }

  public boolean isVisible()
  {
    return this.mVisible;
  }

  public void run()
  {
    try
    {
      // False by default, so ticks are skipped until setVisible(true).
      if (isVisible())
      {
        MediaPlayerManager manager = (MediaPlayerManager)this.mMgrRef.get();
        if (manager != null)
        {
          manager.checkBuffing();
          manager.checkNetworkSpeed();
          manager.dealPreLoad();
        }
      }
    }
    catch (Exception e)
    {
      // errors in a single tick are ignored so the timer keeps running
    }
  }

  public void setVisible(boolean visible)
  {
    this.mVisible = visible;
  }
}
