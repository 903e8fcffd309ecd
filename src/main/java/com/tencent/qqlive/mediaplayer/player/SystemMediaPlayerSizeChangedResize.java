package com.tencent.qqlive.mediaplayer.player;

/**
 * Main-thread resize that reads the latest stored size, so a later size change wins.
 */
class SystemMediaPlayerSizeChangedResize
  implements Runnable
{
  final SystemMediaPlayerVideoSizeChangedListener this$1;

  SystemMediaPlayerSizeChangedResize(SystemMediaPlayerVideoSizeChangedListener listener)
  {
    this.this$1 = listener;
  }
  
  @Override
  public void run()
  {
    if (this.this$1.owner.mViewBase != null) {
      this.this$1.owner.mViewBase.setFixedSize(this.this$1.owner.mVideoWidth, this.this$1.owner.mVideoHeight);
    }
  }
}
