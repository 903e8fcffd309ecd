/*
 * Runnable posted to the main thread by the prepared listener; it applies the stored video size to
 * the owner's view and does nothing if the view was cleared first.
 */
package com.tencent.qqlive.mediaplayer.player;

class SystemMediaPlayerPreparedResize
  implements Runnable
{
  final SystemMediaPlayerPreparedListener preparedListener;

  SystemMediaPlayerPreparedResize(SystemMediaPlayerPreparedListener listener)
  {
    this.preparedListener = listener;
  }
  
  @Override
  public void run()
  {
    if (this.preparedListener.owner.mViewBase != null) {
      this.preparedListener.owner.mViewBase.setFixedSize(this.preparedListener.owner.mVideoWidth, this.preparedListener.owner.mVideoHeight);
    }
  }
}
