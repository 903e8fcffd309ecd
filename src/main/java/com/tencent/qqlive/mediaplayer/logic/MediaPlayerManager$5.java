package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.videoad.IVideoPauseAdBase;

/**
 * Pause-ad listener. A pause ad is wanted only while mMediaPlayer exists and is pausing.
 */
class MediaPlayerManager$5
  implements IVideoPauseAdBase.VideoPauseAdListener
{
  final MediaPlayerManager manager;
  
  MediaPlayerManager$5(MediaPlayerManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public boolean isNeedPlayAd()
  {
    return (this.manager.mMediaPlayer != null) && (this.manager.mMediaPlayer.isPauseing());
  }
  
  @Override
  public void onReceivedPauseAd()
  {
    // A pause ad replaces any IVB ad that is still active
    if ((this.manager.mIvbAdState != MediaPlayerManager.VideoAdState.AD_STATE_NONE) && (this.manager.mIvbAdState != MediaPlayerManager.VideoAdState.AD_STATE_DONE) && (this.manager.mIvbAdBase != null))
    {
      // The state becomes AD_STATE_DONE before closeAd, and the reference is then dropped.
      this.manager.mIvbAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
      this.manager.mIvbAdBase.closeAd();
      this.manager.mIvbAdBase = null;
    }
  }
}
