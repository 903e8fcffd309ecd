/*
 * Receives audio focus changes from the Android AudioManager and keeps the manager's mIsAudioFocus
 * flag in step with them. A transient loss clears the flag and a gain sets it. A full loss also
 * abandons focus through the manager's afChangeListener before clearing the flag. Any other change
 * value leaves the flag as it was.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.media.AudioManager;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        final MediaPlayerManager manager ;
         AudioFocusListener(MediaPlayerManager manager){
             this.manager = manager ;
        }

        @Override
        public void onAudioFocusChange(int i) {
            try
            {
                // The values compared here follow the AudioManager focus constants, as the log
                // texts name them.
                if(i == -2)
                {
                    manager.mIsAudioFocus = false;
                    LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onAudioFocusChange, AUDIOFOCUS_LOSS_TRANSIENT");
                } else
                if(i == 1)
                {
                    manager.mIsAudioFocus = true;
                    LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onAudioFocusChange, AUDIOFOCUS_GAIN");
                } else
                if(i == -1)
                {
                    LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onAudioFocusChange, AUDIOFOCUS_LOSS");
                    manager.mAm.abandonAudioFocus(manager.afChangeListener);
                    manager.mIsAudioFocus = false;
                }
            }
            catch(Exception e)
            {
                // An exception here is only logged and is not passed back to the caller.
                LogUtil.e("MediaPlayerMgr", e);
            }
        }

}
