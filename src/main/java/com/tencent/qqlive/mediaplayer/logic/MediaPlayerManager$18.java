package com.tencent.qqlive.mediaplayer.logic;

/**
 * Posted task that resets the video view; mVideoView must not be null when it runs.
 */
class MediaPlayerManager$18
  implements Runnable
{
  final MediaPlayerManager this$0;

  MediaPlayerManager$18(MediaPlayerManager manager)
  {
    this.this$0 = manager;
  }

  @Override
  public void run()
  {
    this.this$0.mVideoView.resetView();
  }
}
