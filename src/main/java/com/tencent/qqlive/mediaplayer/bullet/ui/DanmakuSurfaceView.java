/*
 * Draws danmaku onto a transparent SurfaceView layered over the video and hands timing, parsing
 * and layout to a DrawHandler built on its own HandlerThread. prepare creates the handler and
 * thread, start posts the first draw message, and drawDanmakus locks the surface canvas, lets the
 * handler paint, then posts it back. The surface callbacks keep a volatile flag that gates
 * drawing, toggling and clearing. stop quits both handler and thread and nulls them, so a later
 * start or prepare builds them anew.
 */
package com.tencent.qqlive.mediaplayer.bullet.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.qqlive.mediaplayer.bullet.data.BaseDanmakuParser;
import com.tencent.qqlive.mediaplayer.bullet.data.Config;
import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;
import com.tencent.qqlive.mediaplayer.bullet.logic.DanmakuFilters;
import com.tencent.qqlive.mediaplayer.bullet.logic.DanmakuTimer;
import com.tencent.qqlive.mediaplayer.bullet.logic.DrawHandler;
import com.tencent.qqlive.mediaplayer.bullet.logic.DrawHelper;
import com.tencent.qqlive.mediaplayer.bullet.logic.DrawTask;
import com.tencent.qqlive.mediaplayer.bullet.logic.OnDanmakuClickListener;
import com.tencent.qqlive.mediaplayer.bullet.paint.AndroidDisplayer;
import com.tencent.qqlive.mediaplayer.bullet.utils;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;

import java.util.LinkedList;
import java.util.Locale;

public class DanmakuSurfaceView extends SurfaceView implements SurfaceHolder.Callback, DrawHandler.Callback, IDanmakuView {

    private static final int ONE_SECOND = 1000;
    /**
     * Caps the window of frame timestamps that fps() averages over.
     */
    private static final int MAX_RECORD_SIZE = 50;
    public static final String TAG = "DanmakuSurfaceView";
    private DrawHandler handler;
    private DrawHandler.Callback mCallback;
    private HandlerThread mDrawThread;
    private BaseDanmakuParser parser;
    private SurfaceHolder mSurfaceHolder; // 维持画布对象
    private volatile boolean isSurfaceCreated;
    private OnDanmakuClickListener onDanmakuClickListener;
    public static boolean debug = false;
    /**
     * Holds Long timestamps of recent frames. It is created lazily, and only while debug is on.
     */
    private LinkedList mDrawTimes;

    public DanmakuSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DanmakuSurfaceView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Media-overlay Z order puts this surface above the video surface but below the window, and
     * the transparent format lets the video show through undrawn pixels. Registering this view as
     * holder callback is what keeps isSurfaceCreated current.
     */
    private void init(Context context) {
        this.setZOrderMediaOverlay(true);
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
    }

    /**
     * Reapplies the transparent format each time the view is attached to a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        }
    }

    @Override
    public void addDanmakuNow(BaseDanmaku danmaku) {
        if (null != handler)
            handler.addDanmakuNow(danmaku);
    }

    @Override
    public void addDanmaku(BaseDanmaku danmaku) {
        if (null != handler)
            handler.addDanmaku(danmaku);
    }


    public BaseDanmakuParser getParser() {
        return parser;
    }

    @Override
    public void setParser(BaseDanmakuParser parser) {
        this.parser = parser;
    }


    @Override
    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void prepare() {
        if (handler == null)
            handler = new DrawHandler(getLooper(0), this, true);
        handler.setParser(parser);
        handler.setCallback(this);
        handler.prepare();
    }

    @Override
    public void toggle() {
        if (isSurfaceCreated) {
            if (handler == null)
                start();
            else if (handler.isStop()) {
                resume();
            } else {
                pause();
            }
        }
    }

    @Override
    public void pause() {
        if (handler != null) {
            handler.pause();
        }
    }

    @Override
    public void resume() {
        if (handler != null) {
            handler.resume();
        } else {
            restart();
        }
    }

    public void restart() {
        stop();
        start();
    }

    @Override
    public void start() {
        start(0);
    }

    @Override
    public void start(long postion) {
        if (handler == null)
            prepare();
        else
            handler.removeCallbacksAndMessages(null);
        // message 1: start drawing from the given position
        handler.obtainMessage(1, postion).sendToTarget();
    }

    @Override
    public void seekTo(Long ms) {
        if (handler != null)
            handler.seekTo(ms);
    }

    @Override
    public boolean isViewReady() {
        return isSurfaceCreated;
    }

    @Override
    public void show() {
        showAndResumeDrawTask(null); //resume
    }

    @Override
    public void showAndResumeDrawTask(Long position) {
        if (handler != null)
            handler.showDanmakus(position);
    }

    @Override
    public void hide() {
        if (handler != null)
            handler.hideDanmakus(false);
    }

    @Override
    public long hideAndPauseDrawTask() {
        return handler == null ? 0 : handler.hideDanmakus(true);
    }

    @Override
    public void clear(boolean isClearDanmakus){
        if (!isViewReady())
            return;
        Canvas canvas = mSurfaceHolder.lockCanvas();
        if (null != canvas) {
            DrawHelper.clearCanvas(canvas);
            mSurfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public boolean isShown() {
        return handler == null ? false : isViewReady() && (handler.getVisibility());
    }

    @Override
    public void release() {
        stop();
        DanmakuFilters.getDefault().clear();
        if (mDrawTimes != null)
            mDrawTimes.clear();
    }

    @Override
    public void stop() {
        if (null != handler) {
            handler.quit();
            handler = null;
        }
        if (null != mDrawThread) {
            mDrawThread.quit();
            mDrawThread = null;
        }
    }

    @Override
    public boolean isPrepared() {
        return null != handler && handler.isPrepared();
    }

    @Override
    public long drawDanmakus() {
        if (!isSurfaceCreated)
            return 0;
        if (!isShown())
            return -1;
        long stime = System.currentTimeMillis();
        try {
            Canvas canvas = mSurfaceHolder.lockCanvas();
            if (canvas != null) {
                try {
                    if (handler != null) {
                        handler.draw(canvas);
                        printDebugInfo(canvas, stime);
                    }
                } finally {
                    // surfaceDestroyed can clear the flag while drawing is in progress. The canvas
                    // is still posted back, as that releases the holder's surface lock.
                    mSurfaceHolder.unlockCanvasAndPost(canvas);

                }
            }
        } catch (Throwable e) {
        }
        return System.currentTimeMillis() - stime;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isSurfaceCreated = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        isSurfaceCreated = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceCreated = false;
    }

    @Override
    public void prepared() {
        if (null != mCallback)
            mCallback.prepared();
    }

    // drawhandler callback
    @Override
    public void updateTimer(DanmakuTimer timer) {
        if (null != mCallback)
            mCallback.updateTimer(timer);
    }

    protected Looper getLooper(int type) {
        // Any previous draw thread is quit first, even when type 1 returns the main looper without
        // creating a new one.
        if (null != mDrawThread) {
            mDrawThread.quit();
            mDrawThread = null;
        }
        String threadName = "DFM Drawing thread";
        int priority;
        // These are Android thread priorities, where larger means lower priority. Type 0 gives 5
        // and the name "DFM Drawing thread5", type 2 gives background level 10, and type 3 gives
        // 1. Any other type gets 5 with the name left unsuffixed.
        switch (type) {
            case 0:
                priority = 5;
                threadName = threadName + priority;
                break;
            case 1:
                // draw on the main thread
                return Looper.getMainLooper();
            case 2:
                priority = 10;
                threadName = threadName + priority;
                break;
            case 3:
                priority = 1;
                threadName = threadName + priority;
                break;
            default:
                priority = 5;
                break;
        }
        mDrawThread = new HandlerThread(threadName, priority);
        // An uncaught exception on the draw thread lands in this handler, which only reads the
        // thread name. The exception never reaches the default handler and just ends that thread.
        mDrawThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            
            @Override
            public void uncaughtException(Thread mythread, Throwable e) {
                mythread.getName();
            }
        });
        mDrawThread.start();
        // HandlerThread.getLooper blocks until the started thread has created its looper, so the
        // returned looper is ready for the DrawHandler.
        return mDrawThread.getLooper();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap is only hit-tested on ACTION_DOWN. It also needs a handler and a listener, a
        // non-empty id from TencentVideo.getQQ() or getWxOpenID(), praise enabled in the base
        // config, and beforeClick() returning true. Otherwise the event is reported as not
        // consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN && handler != null && onDanmakuClickListener != null &&
                (((TencentVideo.getQQ()!=null&&!TencentVideo.getQQ().isEmpty())||(TencentVideo.getWxOpenID()!=null&&!TencentVideo.getWxOpenID().isEmpty()))&&Config.getBaseConfig().isPraiseEnable()) &&
                (onDanmakuClickListener == null || onDanmakuClickListener.beforeClick())) {
            return handler.onDanmakuClick(onDanmakuClickListener, event.getX(), event.getY());
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width always takes the parent's size. Height is line height times rowCount, plus top
        // margin, border and underline. For example, with 40-px lines, 3 rows, a margin of 10 and
        // border plus underline of 4, height is 134. Under AT_MOST 100 that becomes 100, EXACTLY
        // uses the parent's size, and UNSPECIFIED keeps 134.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightMeasuredSize = MeasureSpec.getSize(heightMeasureSpec);
        float fontHeight = AndroidDisplayer.getLineHeight();
        int height = (int) (fontHeight * Config.getBaseConfig().getRowCount() +
                Config.getBaseConfig().getMarginTop() +
                AndroidDisplayer.BORDER_WIDTH + AndroidDisplayer.UNDERLINE_HEIGHT);
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                height = Math.min(heightMeasuredSize, height);
                break;
            case MeasureSpec.EXACTLY:
                height = heightMeasuredSize;
                break;
        }
        setMeasuredDimension(widthSize, height);
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener onDanmakuClickListener) {
        this.onDanmakuClickListener = onDanmakuClickListener;
    }

    private void printDebugInfo(Canvas canvas, long stime) {
        // Runs only while the static debug flag is set. It overlays text such as "16 MS, fps
        // 50.00" followed by current time, whole seconds and the sizes of the two danmaku lists,
        // or zeros when either list is missing.
        if (!debug)
            return;
        if (mDrawTimes == null) {
            mDrawTimes = new LinkedList();
        }
        long time = System.currentTimeMillis() - stime;
        String fps = String.format(Locale.getDefault(), "%02d MS, fps %.2f", time, fps());
        if (handler != null && handler.drawTask != null) {
            DrawTask drawTask = handler.drawTask;
            if (drawTask.danmakuList != null && drawTask.danmakus != null) {
                fps += ", ct " + utils.string2Time(handler.timer.currMillisecond / ONE_SECOND) + ", ctm "
                        + (handler.timer.currMillisecond / ONE_SECOND)
                        + ", sz "
                        + (drawTask.danmakus.size()) + ", bs "
                        + drawTask.danmakuList.size();
            } else {
                fps += ", ct " + utils.string2Time(handler.timer.currMillisecond / ONE_SECOND) + ", ctm "
                        + (handler.timer.currMillisecond / ONE_SECOND)
                        + ", sz "
                        + (0) + ", bs "
                        + 0;
            }
            DrawHelper.drawFPS(canvas, fps);
        }

    }

    private float fps() {
        // The new stamp is added and the span measured before the oldest is dropped. With frames
        // every 20 ms, the 51st stamp gives a span of 1000 ms, the list is trimmed to 50, and
        // 50*1000/1000 yields 50 fps. A single stamp gives a span of 0 and returns 0.
        long lastTime = System.currentTimeMillis();
        mDrawTimes.addLast(lastTime);
        float dtime = lastTime - (Long) mDrawTimes.getFirst();
        if (mDrawTimes.size() > MAX_RECORD_SIZE) {
            mDrawTimes.removeFirst();
        }
        return dtime > 0 ? mDrawTimes.size() * ONE_SECOND / dtime : 0;
    }

    @Override
    public void setVisible(int visible){
        setVisibility(visible);
    }
 
    @Override
    public int getVisible(){
        return getVisibility();
    }
  
    @Override
    public void requestlayout(){
        requestLayout();
    }
    
    @Override
    public boolean onTouchEv(MotionEvent event){
        return onTouchEvent(event);
    }
}
