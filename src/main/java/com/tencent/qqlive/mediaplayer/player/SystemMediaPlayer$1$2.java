package com.tencent.qqlive.mediaplayer.player;

/**
 * Deferred view refresh, posted after the surface has been created.
 */
class SystemMediaPlayer$1$2
  implements Runnable
{
  final SystemMediaPlayer$1 this$1;

  SystemMediaPlayer$1$2(SystemMediaPlayer$1 callback)
  {
    this.this$1 = callback;
  }
  
  @Override
  public void run()
  {
    this.this$1.owner.updateVideoView(this.this$1.owner.mViewBase);
  }
}
