package com.tencent.qqlive.mediaplayer.logic;

/**
 * Posted task that tells the listener manager the video is prepared; mLisMgr must be non-null.
 */
class MediaPlayerManager$20
  implements Runnable
{
  final MediaPlayerManager this$0;

  MediaPlayerManager$20(MediaPlayerManager manager)
  {
    this.this$0 = manager;
  }

  @Override
  public void run()
  {
    this.this$0.mLisMgr.onVideoPrepared(this.this$0);
  }
}
