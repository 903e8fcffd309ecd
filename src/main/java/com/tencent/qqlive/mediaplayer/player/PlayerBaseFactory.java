package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;
import android.os.Handler;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * Creates the player that plays a URL. The self-developed decoder is a native engine that this
 * build does not hold, so both kinds play through android.media.MediaPlayer.
 */
public class PlayerBaseFactory {

    public static IPlayerBase CreateSystemMediaPlayer(Context context, Handler handler, IVideoViewBase view) {
        return new SystemMediaPlayer(context, handler, view);
    }

    public static IPlayerBase CreateSelfDevelopedMediaPlayer(Context context, Handler handler, IVideoViewBase view) {
        return CreateSystemMediaPlayer(context, handler, view);
    }
}
