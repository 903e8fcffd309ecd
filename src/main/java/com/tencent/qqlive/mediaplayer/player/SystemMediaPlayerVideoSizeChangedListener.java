/*
 * Handles platform video size changes. It stores the new width and height on the owner, resizes
 * the view once the player is past preparing and not stopped, and sends message 3 with the size to
 * the callback handler.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

class SystemMediaPlayerVideoSizeChangedListener
  implements MediaPlayer.OnVideoSizeChangedListener
{
  final SystemMediaPlayer owner;

  SystemMediaPlayerVideoSizeChangedListener(SystemMediaPlayer player)
  {
    this.owner = player;
  }
  
  @Override
  public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height)
  {
    this.owner.mVideoWidth = width;
    this.owner.mVideoHeight = height;
    // No resize happens in IDLE, INITIALIZED, PREPARING or STOPPED; the prepared listener sets the
    // view size itself when PREPARED is reached.
    if ((this.owner.mViewBase != null) && (this.owner.mState != IPlayerBase.PlayerState.IDLE) && (this.owner.mState != IPlayerBase.PlayerState.INITIALIZED) && (this.owner.mState != IPlayerBase.PlayerState.PREPARING) && (this.owner.mState != IPlayerBase.PlayerState.STOPPED)) {
      // The view may only be resized on the main thread
      if (Looper.myLooper() != Looper.getMainLooper()) {
        this.owner.mMainThreadHandler.post(new SystemMediaPlayerSizeChangedResize(this));
      } else {
        this.owner.mViewBase.setFixedSize(this.owner.mVideoWidth, this.owner.mVideoHeight);
      }
    }
    try
    {
      if (this.owner.mCallBackHandler != null)
      {
        // A fresh Message is built instead of one from the pool, and any exception while sending
        // is logged and swallowed.
        Message message = new Message();
        message.what = 3;
        message.arg1 = width;
        message.arg2 = height;
        this.owner.mCallBackHandler.sendMessage(message);
      }
    }
    catch (Exception e)
    {
      LogUtil.printTag("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", e.toString());
    }
  }
}
