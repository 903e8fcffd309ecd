/*
 * Runnable posted to the main thread by the size-changed listener; it reads the size when it runs,
 * so several pending runs all apply the latest size, and it skips a cleared view.
 */
package com.tencent.qqlive.mediaplayer.player;

class SystemMediaPlayerSizeChangedResize
  implements Runnable
{
  final SystemMediaPlayerVideoSizeChangedListener sizeChangedListener;

  SystemMediaPlayerSizeChangedResize(SystemMediaPlayerVideoSizeChangedListener listener)
  {
    this.sizeChangedListener = listener;
  }
  
  @Override
  public void run()
  {
    if (this.sizeChangedListener.owner.mViewBase != null) {
      this.sizeChangedListener.owner.mViewBase.setFixedSize(this.sizeChangedListener.owner.mVideoWidth, this.sizeChangedListener.owner.mVideoHeight);
    }
  }
}
