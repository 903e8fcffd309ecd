package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

class MediaPlayerManager$19
  implements Runnable
{
  final MediaPlayerManager this$0;

  MediaPlayerManager$19(MediaPlayerManager manager)
  {
    this.this$0 = manager;
  }

  @Override
  public void run()
  {
    LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "checkBuffing(), vod handlePermissionTimeout execute on UI Thread");
    this.this$0.stop();
    // Playback is stopped first; completion is reported only when the listener manager did not
    // handle the permission timeout itself.
    if ((this.this$0.mLisMgr != null) && (!this.this$0.mLisMgr.onPermissionTimeout(this.this$0)))
      this.this$0.mLisMgr.onCompletion(this.this$0);
  }
}
