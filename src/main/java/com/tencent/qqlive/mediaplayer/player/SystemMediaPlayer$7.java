package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaPlayer;

class SystemMediaPlayer$7
  implements MediaPlayer.OnBufferingUpdateListener
{
  final SystemMediaPlayer owner;

  SystemMediaPlayer$7(SystemMediaPlayer player)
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
