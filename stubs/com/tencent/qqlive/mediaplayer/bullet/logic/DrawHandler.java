/*
 * Runs the layer's clock as messages on its looper. The draw task is built on first need. A START
 * message, sent by resume, seekTo or showDanmakus, sets the timer to its position. While not
 * paused, each FRAME_MSG advances the timer by elapsed uptime, redraws the view and reposts itself
 * every 40 ms, until pause or quit removes it.
 */
package com.tencent.qqlive.mediaplayer.bullet.logic;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.qqlive.mediaplayer.bullet.data.BaseDanmakuParser;
import com.tencent.qqlive.mediaplayer.bullet.data.DanmakuInfo;
import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;
import com.tencent.qqlive.mediaplayer.bullet.paint.AndroidDisplayer;
import com.tencent.qqlive.mediaplayer.bullet.ui.IDanmakuView;

/**
 * Stand-in for the engine's draw loop: on its looper it keeps the timer running from the start
 * position and asks the view to draw a frame every FRAME ms while it plays.
 */
public class DrawHandler extends Handler {
    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);
    }

    private static final int START = 1;
    private static final int PREPARE = 2;
    private static final int FRAME_MSG = 3;
    private static final long FRAME = 40;

    public final DanmakuTimer timer = new DanmakuTimer();
    public DrawTask drawTask;
    private final IDanmakuView view;
    private final AndroidDisplayer displayer = new AndroidDisplayer();
    private BaseDanmakuParser parser;
    private Callback callback;
    private volatile boolean prepared;
    private volatile boolean paused = true;
    private volatile boolean visible = true;
    private volatile boolean quit;
    private long startClock;
    private long startPosition;

    public DrawHandler(Looper looper, IDanmakuView view, boolean visible) {
        super(looper);
        this.view = view;
        this.visible = visible;
    }

    public void setParser(BaseDanmakuParser parser) {
        this.parser = parser;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void prepare() {
        sendEmptyMessage(PREPARE);
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isStop() {
        return paused;
    }

    public boolean getVisibility() {
        return visible;
    }

    @Override
    public void handleMessage(Message msg) {
        if (quit) {
            return;
        }
        switch (msg.what) {
            case PREPARE:
                ensureTask();
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
                break;
            case START:
                ensureTask();
                startPosition = msg.obj instanceof Long ? (Long) msg.obj : 0;
                startClock = SystemClock.uptimeMillis();
                timer.update(startPosition);
                paused = false;
                removeMessages(FRAME_MSG);
                sendEmptyMessage(FRAME_MSG);
                break;
            case FRAME_MSG:
                if (!paused) {
                    // Play time is the start position plus the uptime since START: started at 5000
                    // ms, a frame 120 ms later sets the timer to 5120.
                    timer.update(startPosition + SystemClock.uptimeMillis() - startClock);
                    if (callback != null) {
                        callback.updateTimer(timer);
                    }
                    view.drawDanmakus();
                    sendEmptyMessageDelayed(FRAME_MSG, FRAME);
                }
                break;
            default:
                break;
        }
    }

    private synchronized void ensureTask() {
        if (drawTask == null) {
            if (parser != null) {
                parser.setTimer(timer);
            }
            drawTask = new DrawTask(parser != null ? parser.getDanmakus() : null, timer);
        }
    }

    /** The user's own danmaku: it starts at the layer's current time. */
    public void addDanmakuNow(BaseDanmaku danmaku) {
        ensureTask();
        danmaku.time = timer.currMillisecond;
        drawTask.addDanmaku(danmaku);
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        ensureTask();
        drawTask.addDanmaku(danmaku);
    }

    public void draw(Canvas canvas) {
        if (drawTask != null) {
            displayer.setCanvas(canvas);
            drawTask.draw(displayer);
        }
    }

    public void pause() {
        if (!paused) {
            startPosition = timer.currMillisecond;
        }
        paused = true;
        removeMessages(FRAME_MSG);
    }

    public void resume() {
        if (paused && prepared && drawTask != null) {
            obtainMessage(START, timer.currMillisecond).sendToTarget();
        }
    }

    public void seekTo(Long ms) {
        obtainMessage(START, ms).sendToTarget();
    }

    public void showDanmakus(Long position) {
        visible = true;
        if (position != null) {
            seekTo(position);
        }
    }

    public long hideDanmakus(boolean pause) {
        visible = false;
        if (pause) {
            pause();
        }
        return timer.currMillisecond;
    }

    public void quit() {
        quit = true;
        paused = true;
        removeCallbacksAndMessages(null);
    }

    /** Hands the danmaku under (x, y) to the listener. */
    public boolean onDanmakuClick(OnDanmakuClickListener listener, float x, float y) {
        if (drawTask == null) {
            return false;
        }
        for (BaseDanmaku danmaku : drawTask.danmakuList.items) {
            RectF bounds = new RectF(danmaku.getLeft(), danmaku.getTop(), danmaku.getRight(),
                    danmaku.getTop() + danmaku.paintHeight);
            if (danmaku.canPraise && bounds.contains(x, y)) {
                DanmakuInfo info = new DanmakuInfo();
                info.x = danmaku.getLeft();
                info.top = danmaku.getTop();
                info.commentID = danmaku.danmakuId;
                info.externalData = danmaku.externalData;
                listener.onClick(info);
                return true;
            }
        }
        return false;
    }
}
