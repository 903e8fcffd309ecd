/*
 * Turns the platform's playback-completion callback into a message 6 on the owner's event handler.
 * Only the started, paused and the two seeking states are accepted; any other state is logged and
 * dropped. Code 0 marks a normal end, and code 1000 with the current position and state ordinal
 * marks a completion that arrived too early.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaPlayer;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

class SystemMediaPlayerCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final SystemMediaPlayer owner;

  SystemMediaPlayerCompletionListener(SystemMediaPlayer player)
  {
    this.owner = player;
  }
  
  @Override
  public void onCompletion(MediaPlayer mediaPlayer)
  {
    LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onCompletion(),mState=" + this.owner.mState);
    if ((IPlayerBase.PlayerState.STARTED != this.owner.mState) && (IPlayerBase.PlayerState.PAUSED != this.owner.mState) && (IPlayerBase.PlayerState.STARTED_SEEKING != this.owner.mState) && (IPlayerBase.PlayerState.PAUSED_SEEKING != this.owner.mState))
    {
      LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onCompletion() is called in a wrong situation, mState=" + this.owner.mState);
      return;
    }
    // A completion far from the end of the video is reported as an error
    if ((this.owner.getCurrentPostion() <= MediaPlayerConfig.PlayerConfig.on_completion_threshold) || (this.owner.getDuration() <= 0L) || (this.owner.getDuration() - this.owner.getCurrentPostion() <= MediaPlayerConfig.PlayerConfig.on_completion_threshold))
    {
      if (this.owner.mPlayerEventHandler != null)
      {
        Message message = Message.obtain(this.owner.mPlayerEventHandler);
        message.what = 6;
        message.obj = Integer.valueOf(0);
        message.sendToTarget();
      }
      return;
    }
    int stateOrdinal = this.owner.mState.ordinal();
    if (this.owner.mPlayerEventHandler != null)
    {
      Message message = Message.obtain(this.owner.mPlayerEventHandler);
      message.what = 6;
      message.arg1 = ((int)this.owner.getCurrentPostion());
      message.arg2 = stateOrdinal;
      message.obj = Integer.valueOf(1000);
      message.sendToTarget();
    }
  }
}
