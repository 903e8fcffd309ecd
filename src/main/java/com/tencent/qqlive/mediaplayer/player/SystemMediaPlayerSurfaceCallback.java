/*
 * Surface callback for the owner's video view that acts only on surface creation, running deferred
 * work once a surface exists. A pending start takes priority and is posted 50 ms later on the main
 * thread; the view-update flag then stays set for a later creation. Otherwise a pending view
 * update is posted the same way. Each flag is cleared before posting, so a repeated creation does
 * not queue the work twice.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

class SystemMediaPlayerSurfaceCallback
  implements IVideoViewBase.IVideoViewCallBack
{
  final SystemMediaPlayer owner;

  SystemMediaPlayerSurfaceCallback(SystemMediaPlayer player)
  {
    this.owner = player;
  }
  
  @Override
  public void onSurfaceChanged(SurfaceHolder holder) {}
  
  @Override
  public void onSurfaceCreated(SurfaceHolder holder)
  {
    LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onSurfaceCreated, mIsNeedStartWhenSurfaceCreated: " + this.owner.mIsNeedStartWhenSurfaceCreated + ", needupdateview: " + this.owner.mIsNeedUpdateViewSurfaceCreated);
    if (this.owner.mIsNeedStartWhenSurfaceCreated)
    {
      this.owner.mIsNeedStartWhenSurfaceCreated = false;
      this.owner.mMainThreadHandler.postDelayed(new SystemMediaPlayerDeferredStart(this), 50L);
      return;
    }
    if (this.owner.mIsNeedUpdateViewSurfaceCreated)
    {
      this.owner.mIsNeedUpdateViewSurfaceCreated = false;
      this.owner.mMainThreadHandler.postDelayed(new SystemMediaPlayerDeferredViewUpdate(this), 50L);
    }
  }
  
  @Override
  public void onSurfaceDestory(SurfaceHolder holder) {}
}
