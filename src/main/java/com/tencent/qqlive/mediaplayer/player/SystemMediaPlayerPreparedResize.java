package com.tencent.qqlive.mediaplayer.player;

/**
 * Main-thread resize that uses the size stored at run time. The view may have been cleared in the
 * meantime.
 */
class SystemMediaPlayerPreparedResize
  implements Runnable
{
  final SystemMediaPlayerPreparedListener this$1;

  SystemMediaPlayerPreparedResize(SystemMediaPlayerPreparedListener listener)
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
