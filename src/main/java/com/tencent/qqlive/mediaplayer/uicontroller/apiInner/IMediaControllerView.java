package com.tencent.qqlive.mediaplayer.uicontroller.apiInner;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;

/**
 * The player's control bar: it shows the play state, progress and definitions, and hands the
 * user's actions to its listener.
 */
public interface IMediaControllerView {
    boolean onTouchEvent(MotionEvent event);

    void setListener(UIControllerListener listener);

    void playTimer();

    void stopTimer();

    void startInit(Context context);

    void setViewVisibility(int visibility);

    void Adcomplete();

    void addViewTo(ViewGroup view);

    void preparedDanmu(boolean enable);

    void addTheView(View view);

    void preparedDlna(boolean enable);
}
