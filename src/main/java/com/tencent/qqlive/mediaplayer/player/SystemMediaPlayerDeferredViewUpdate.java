/*
 * Runnable that passes the owner's mViewBase to updateVideoView, reading the field when it runs
 * rather than when it was posted.
 */
package com.tencent.qqlive.mediaplayer.player;

class SystemMediaPlayerDeferredViewUpdate
  implements Runnable
{
  final SystemMediaPlayerSurfaceCallback surfaceCallback;

  SystemMediaPlayerDeferredViewUpdate(SystemMediaPlayerSurfaceCallback callback)
  {
    this.surfaceCallback = callback;
  }
  
  @Override
  public void run()
  {
    this.surfaceCallback.owner.updateVideoView(this.surfaceCallback.owner.mViewBase);
  }
}
