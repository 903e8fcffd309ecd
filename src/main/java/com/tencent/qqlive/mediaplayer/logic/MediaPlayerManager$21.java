package com.tencent.qqlive.mediaplayer.logic;

/**
 * Posted task that sends onVideoPreparing to the listener manager; mLisMgr must be non-null.
 */
class MediaPlayerManager$21
  implements Runnable
{
  final MediaPlayerManager this$0;

  MediaPlayerManager$21(MediaPlayerManager manager)
  {
    this.this$0 = manager;
  }

  @Override
  public void run()
  {
    this.this$0.mLisMgr.onVideoPreparing(this.this$0);
  }
}
