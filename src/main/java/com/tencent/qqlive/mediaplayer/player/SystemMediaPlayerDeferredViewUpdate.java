package com.tencent.qqlive.mediaplayer.player;

/**
 * Deferred view refresh, posted after the surface has been created.
 */
class SystemMediaPlayerDeferredViewUpdate
  implements Runnable
{
  final SystemMediaPlayerSurfaceCallback this$1;

  SystemMediaPlayerDeferredViewUpdate(SystemMediaPlayerSurfaceCallback callback)
  {
    this.this$1 = callback;
  }
  
  @Override
  public void run()
  {
    this.this$1.owner.updateVideoView(this.this$1.owner.mViewBase);
  }
}
