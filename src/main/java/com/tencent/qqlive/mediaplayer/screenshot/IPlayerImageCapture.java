package com.tencent.qqlive.mediaplayer.screenshot;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Takes a picture of a video at a position and hands it to its listener.
 */
public interface IPlayerImageCapture {

    interface CaptureMediaImageListener {
        void onCaptureSucceed(int id, long position, int width, int height, Bitmap bitmap, int captureType);

        void onCaptureFailed(int id, int errCode);
    }

    int CaptureImageWithPosition(CaptureMediaImageListener lis, View dispView, String url, int type, long position,
            int width, int height, int maxNum);

    int stopCaptureImage();
}
