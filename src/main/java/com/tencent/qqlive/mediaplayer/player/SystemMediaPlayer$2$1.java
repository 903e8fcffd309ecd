package com.tencent.qqlive.mediaplayer.player;

/**
 * Main-thread resize that uses the size stored at run time. The view may have been cleared in the
 * meantime.
 */
class SystemMediaPlayer$2$1
  implements Runnable
{
  final SystemMediaPlayer$2 this$1;

  SystemMediaPlayer$2$1(SystemMediaPlayer$2 listener)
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
