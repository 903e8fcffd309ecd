package com.tencent.qqlive.mediaplayer.logic;

/**
 * Tells the manager's listener that a post-roll ad is preparing. It does nothing when mLisMgr is
 * null.
 */
class MediaPlayerManager$6$1
  implements Runnable
{
  final MediaPlayerManager$6 listener;
  
  MediaPlayerManager$6$1(MediaPlayerManager$6 listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    if (this.listener.manager.mLisMgr != null) {
      this.listener.manager.mLisMgr.onPostrollAdPreparing(this.listener.manager);
    }
  }
}
