package com.tencent.qqlive.mediaplayer.videoad;

/**
 * The interactive (IVB) ad shown over the video at its break times.
 */
public interface IIvbAdBase {

    interface VideoIvbAdListener {
        void onReceivedAd();

        void onGetAdError(int errorCode, boolean bStartPlay);

        void onAdCompletion();

        void onLandingViewClosed();

        void onLandingViewWillPresent();

        void onPauseAdApplied();

        void onResumeAdApplied();
    }

    void closeAd();

    void release();
}
