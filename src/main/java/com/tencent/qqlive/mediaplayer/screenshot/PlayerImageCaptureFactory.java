package com.tencent.qqlive.mediaplayer.screenshot;

import android.content.Context;

/**
 * Hands out the image capture of the system player, which plays every video here.
 */
public class PlayerImageCaptureFactory {

    public static IPlayerImageCapture CreatePlayerImageCaptrue(Context context) {
        return SysPlayerImageCapture.GetImageCaptureInstance(context);
    }
}
