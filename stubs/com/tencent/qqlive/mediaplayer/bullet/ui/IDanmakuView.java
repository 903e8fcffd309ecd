/*
 * What the player asks of a danmaku layer: feeding it danmakus, the prepare, start and pause
 * cycle, visibility and touch.
 */
package com.tencent.qqlive.mediaplayer.bullet.ui;

import android.view.MotionEvent;

import com.tencent.qqlive.mediaplayer.bullet.data.BaseDanmakuParser;
import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;
import com.tencent.qqlive.mediaplayer.bullet.logic.DrawHandler;
import com.tencent.qqlive.mediaplayer.bullet.logic.OnDanmakuClickListener;

/**
 * Stand-in for the engine's danmaku view type: what the bullet controller asks of the layer.
 */
public interface IDanmakuView {
    void addDanmakuNow(BaseDanmaku danmaku);

    void addDanmaku(BaseDanmaku danmaku);

    void setParser(BaseDanmakuParser parser);

    void setCallback(DrawHandler.Callback callback);

    void prepare();

    void toggle();

    void pause();

    void resume();

    void start();

    void start(long position);

    void seekTo(Long ms);

    boolean isViewReady();

    void show();

    void showAndResumeDrawTask(Long position);

    void hide();

    long hideAndPauseDrawTask();

    void clear(boolean isClearDanmakus);

    boolean isShown();

    void release();

    void stop();

    boolean isPrepared();

    long drawDanmakus();

    void setOnDanmakuClickListener(OnDanmakuClickListener listener);

    void setVisible(int visible);

    int getVisible();

    void requestlayout();

    boolean onTouchEv(MotionEvent event);
}
