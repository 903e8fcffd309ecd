/*
 * Converts a platform MediaPlayer error into one message 6 on the owner's event handler, carrying
 * a resume position, the state ordinal and a player error code. It first stops the buffer-check
 * timer, then records where playback should restart and sets mIsSkipHead when that point is past
 * zero. Returning true tells the platform the error was handled.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaPlayer;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

class SystemMediaPlayerErrorListener
  implements MediaPlayer.OnErrorListener
{
  final SystemMediaPlayer owner;

  SystemMediaPlayerErrorListener(SystemMediaPlayer player)
  {
    this.owner = player;
  }
  
  @Override
  public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
  {
    LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "OnError: mState= " + this.owner.mState + " what = " + what + " extra = " + extra);
    this.owner.destroyCheckBufferTimer();
    int stateOrdinal = this.owner.mState.ordinal();
    int position;
    if ((this.owner.mState != IPlayerBase.PlayerState.PREPARING) && (this.owner.mState != IPlayerBase.PlayerState.PREPARED))
    {
      // Once past preparing, a live position strictly between 0 and mBaseDuration becomes the new
      // base: 42000 with a duration of 600000 replaces mBasePosition, while 0 or a value at or
      // past the duration keeps the last saved base.
      int currentPosition = (int)this.owner.getCurrentPostion();
      if ((currentPosition > 0) && (currentPosition < this.owner.mBaseDuration)) {
        this.owner.mBasePosition = currentPosition;
      }
      this.owner.mStartPosition = this.owner.mBasePosition;
      position = this.owner.mBasePosition;
    }
    else
    {
      // While preparing or prepared, no playback position exists yet, so the requested start
      // position is reported.
      position = this.owner.mStartPosition;
    }
    this.owner.mIsSkipHead = this.owner.mStartPosition > 0;
    // Map the platform error to the player's own error code
    int errorCode;
    switch (extra)
    {
    case -1010: 
      errorCode = 1007;
      break;
    case -1007: 
      errorCode = 1006;
      break;
    case -1005: 
    case -1004: 
    case -1003: 
    case -110: 
      errorCode = 1009;
      break;
    default: 
      switch (what)
      {
      case 1: 
        errorCode = 1000;
        break;
      case 100: 
        errorCode = 1011;
        break;
      case 200: 
        errorCode = 1008;
        break;
      default: 
        errorCode = 1000;
      }
      break;
    }
    if (this.owner.mPlayerEventHandler != null)
    {
      Message message = Message.obtain(this.owner.mPlayerEventHandler);
      message.what = 6;
      message.arg1 = position;
      message.arg2 = stateOrdinal;
      message.obj = Integer.valueOf(errorCode);
      message.sendToTarget();
    }
    return true;
  }
}
