/*
 * Forwards three platform info events to the owner's callback handler: rendering start (3) as
 * message 23, buffering start (701) as 21 and buffering end (702) as 22.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaPlayer;

class SystemMediaPlayerInfoListener
  implements MediaPlayer.OnInfoListener
{
  final SystemMediaPlayer owner;

  SystemMediaPlayerInfoListener(SystemMediaPlayer player)
  {
    this.owner = player;
  }
  
  @Override
  public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra)
  {
    // Map the platform info code to the callback message; 20 means not forwarded
    int messageCode;
    switch (what)
    {
    case 3: 
      messageCode = 23;
      break;
    case 701: 
      messageCode = 21;
      break;
    case 702: 
      messageCode = 22;
      break;
    default: 
      messageCode = 20;
    }
    if ((this.owner.mCallBackHandler != null) && (messageCode != 20))
    {
      // When buffering is tracked by position instead, only the rendering-start message is sent,
      // so the platform's buffering start and end are ignored.
      if (!this.owner.isAllowCheckBufferByPosition()) {
        this.owner.mCallBackHandler.sendEmptyMessage(messageCode);
      } else if (23 == messageCode) {
        this.owner.mCallBackHandler.sendEmptyMessage(messageCode);
      }
    }
    return true;
  }
}
