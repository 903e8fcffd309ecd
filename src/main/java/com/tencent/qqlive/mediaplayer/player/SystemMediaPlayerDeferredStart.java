/*
 * Runnable that calls start() on the player behind a surface callback; any exception is logged and
 * swallowed instead of escaping from the handler that runs it.
 */
package com.tencent.qqlive.mediaplayer.player;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

class SystemMediaPlayerDeferredStart
  implements Runnable
{
  final SystemMediaPlayerSurfaceCallback surfaceCallback;

  SystemMediaPlayerDeferredStart(SystemMediaPlayerSurfaceCallback callback)
  {
    this.surfaceCallback = callback;
  }
  
  @Override
  public void run()
  {
    try
    {
      this.surfaceCallback.owner.start();
      return;
    }
    catch (Exception e)
    {
      LogUtil.e("MediaPlayerMgr", e);
    }
  }
}
