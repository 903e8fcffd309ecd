/*
 * Copies each buffering percentage the platform reports into the owner's mBufferPercent field,
 * overwriting the last one; no other owner state is touched.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaPlayer;

class SystemMediaPlayerBufferingUpdateListener
  implements MediaPlayer.OnBufferingUpdateListener
{
  final SystemMediaPlayer owner;

  SystemMediaPlayerBufferingUpdateListener(SystemMediaPlayer player)
  {
    this.owner = player;
  }
  
  @Override
  public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent)
  {
    // Last reported buffering percentage, 0 to 100.
    this.owner.mBufferPercent = percent;
  }
}
