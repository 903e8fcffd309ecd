package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.uicontroller.apiInner.ILoading;
import com.tencent.qqlive.mediaplayer.uicontroller.apiInner.IMediaControllerView;
import com.tencent.qqlive.mediaplayer.uicontroller.playerController.Loading;
import com.tencent.qqlive.mediaplayer.uicontroller.playerController.MediaControllerView;

/**
 * The overlay that UIController lays over the video: the control bar, the loading animation and
 * the error text. It turns the controller's calls (play started, stopped, loading, error, DLNA)
 * into what these views show.
 */
public class UIManager extends FrameLayout {
    private Context mActivityContext;
    private UIControllerListener mListener;
    private final IMediaControllerView mController;
    private final ILoading mLoading;
    final TextView mErrorView;
    private boolean mTimerRunning;
    private int mDlnaState = -1;
    private boolean mDlnaShowing;

    public UIManager(Context context, UIControllerListener listener) {
        super(context);
        mActivityContext = context;
        mListener = listener;
        mController = new MediaControllerView(context, listener, false);
        mController.addViewTo(this);
        mLoading = new Loading(context);
        mLoading.addViewTo(this);
        mLoading.setViewVisibility(View.GONE);
        mErrorView = new TextView(context);
        mErrorView.setGravity(Gravity.CENTER);
        mErrorView.setVisibility(View.GONE);
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setmActivityContext(Context context) {
        mActivityContext = context;
    }

    public void setListener(UIControllerListener listener) {
        mListener = listener;
        mController.setListener(listener);
    }

    public void showController() {
        mController.setViewVisibility(View.VISIBLE);
    }

    public void hideController() {
        mController.setViewVisibility(View.GONE);
    }

    public void ShowLoading() {
        mLoading.setViewVisibility(View.VISIBLE);
        mLoading.start();
    }

    public void HideLoading() {
        mLoading.stop();
        mLoading.setViewVisibility(View.GONE);
    }

    /** The video plays: the controls show it and follow its progress. */
    public void startPlay() {
        HideLoading();
        mErrorView.setVisibility(View.GONE);
        mController.startInit(mActivityContext);
        playTimer();
    }

    public void playTimer() {
        stopTimerOnly();
        mController.playTimer();
        mTimerRunning = true;
    }

    /**
     * The video stopped. changeDefn: a definition switch follows, so the loading shows; limited:
     * the video was a try play whose time ran out.
     */
    public void stopPlay(boolean changeDefn, boolean limited) {
        mController.stopTimer();
        mTimerRunning = false;
        if (changeDefn) {
            ShowLoading();
        } else {
            HideLoading();
        }
        if (limited) {
            tryPlayComplete();
        }
    }

    /** A try play starts: it plays as any video does until its permitted time is over. */
    public void tryPlay() {
        startPlay();
    }

    public void tryPlayComplete() {
        stopTimerOnly();
        HideLoading();
        showController();
    }

    /** The try play view is not built here, so there is nothing over the video to take away. */
    public void reMoveLimitView() {
    }

    /** The end-of-video recommendations: the controls come back so that the user can replay. */
    public void showRecommand(RecommendInfo info) {
        showController();
    }

    public void playerror(int model, int what, int extra, String url, Object message) {
        stopTimerOnly();
        HideLoading();
        mErrorView.setText("播放出错(" + model + "," + what + ")");
        mErrorView.setVisibility(View.VISIBLE);
    }

    public void showDlnaView(ViewGroup group) {
        mDlnaShowing = true;
        mController.preparedDlna(true);
    }

    public void setDlnaState(int state) {
        mDlnaState = state;
    }

    public void removeDlnaFlag() {
        mDlnaShowing = false;
        mController.preparedDlna(false);
    }

    private void stopTimerOnly() {
        if (mTimerRunning) {
            mController.stopTimer();
            mTimerRunning = false;
        }
    }
}
