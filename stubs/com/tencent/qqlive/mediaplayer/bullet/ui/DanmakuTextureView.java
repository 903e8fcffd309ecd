/*
 * A transparent TextureView that runs a DrawHandler on its own HandlerThread, made by prepare or
 * the first start. drawDanmakus draws a frame only while the texture is available and the handler
 * visible, returning its time in milliseconds or -1. stop and release quit both handler and
 * thread, so a later start builds new ones. clear only wipes the texture and ignores its argument.
 * Touches reach the click listener only on ACTION_DOWN, and only after beforeClick agrees.
 */
package com.tencent.qqlive.mediaplayer.bullet.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.HandlerThread;
import android.view.MotionEvent;
import android.view.TextureView;

import com.tencent.qqlive.mediaplayer.bullet.data.BaseDanmakuParser;
import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;
import com.tencent.qqlive.mediaplayer.bullet.logic.DanmakuTimer;
import com.tencent.qqlive.mediaplayer.bullet.logic.DrawHandler;
import com.tencent.qqlive.mediaplayer.bullet.logic.DrawHelper;
import com.tencent.qqlive.mediaplayer.bullet.logic.OnDanmakuClickListener;

/**
 * Stand-in for the engine's danmaku layer on a TextureView (the player's texture-view case): the
 * same draw loop as DanmakuSurfaceView, drawn into the texture.
 */
public class DanmakuTextureView extends TextureView implements IDanmakuView, TextureView.SurfaceTextureListener,
        DrawHandler.Callback {
    private DrawHandler handler;
    private HandlerThread thread;
    private BaseDanmakuParser parser;
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private volatile boolean ready;

    public DanmakuTextureView(Context context) {
        super(context);
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    @Override public void addDanmakuNow(BaseDanmaku danmaku) { if (handler != null) handler.addDanmakuNow(danmaku); }
    @Override public void addDanmaku(BaseDanmaku danmaku) { if (handler != null) handler.addDanmaku(danmaku); }
    @Override public void setParser(BaseDanmakuParser parser) { this.parser = parser; }
    @Override public void setCallback(DrawHandler.Callback callback) { this.callback = callback; }

    @Override
    public void prepare() {
        if (handler == null) {
            thread = new HandlerThread("DFM texture drawing thread");
            thread.start();
            handler = new DrawHandler(thread.getLooper(), this, true);
        }
        handler.setParser(parser);
        handler.setCallback(this);
        handler.prepare();
    }

    @Override public void toggle() { if (handler == null || handler.isStop()) resume(); else pause(); }
    @Override public void pause() { if (handler != null) handler.pause(); }
    @Override public void resume() { if (handler != null) handler.resume(); else start(); }
    @Override public void start() { start(0); }

    @Override
    public void start(long position) {
        if (handler == null) prepare(); else handler.removeCallbacksAndMessages(null);
        handler.obtainMessage(1, position).sendToTarget();
    }

    @Override public void seekTo(Long ms) { if (handler != null) handler.seekTo(ms); }
    @Override public boolean isViewReady() { return ready; }
    @Override public void show() { showAndResumeDrawTask(null); }
    @Override public void showAndResumeDrawTask(Long position) { if (handler != null) handler.showDanmakus(position); }
    @Override public void hide() { if (handler != null) handler.hideDanmakus(false); }
    @Override public long hideAndPauseDrawTask() { return handler == null ? 0 : handler.hideDanmakus(true); }

    @Override
    public void clear(boolean isClearDanmakus) {
        Canvas canvas = ready ? lockCanvas() : null;
        if (canvas != null) {
            DrawHelper.clearCanvas(canvas);
            unlockCanvasAndPost(canvas);
        }
    }

    @Override public boolean isShown() { return handler != null && ready && handler.getVisibility(); }
    @Override public void release() { stop(); }

    @Override
    public void stop() {
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        if (thread != null) {
            thread.quit();
            thread = null;
        }
    }

    @Override public boolean isPrepared() { return handler != null && handler.isPrepared(); }

    @Override
    public long drawDanmakus() {
        if (!isShown()) return -1;
        long start = System.currentTimeMillis();
        Canvas canvas = lockCanvas();
        if (canvas != null) {
            DrawHelper.clearCanvas(canvas);
            DrawHandler h = handler;
            if (h != null) h.draw(canvas);
            unlockCanvasAndPost(canvas);
        }
        return System.currentTimeMillis() - start;
    }

    @Override public void setOnDanmakuClickListener(OnDanmakuClickListener listener) { clickListener = listener; }
    @Override public void setVisible(int visible) { setVisibility(visible); }
    @Override public int getVisible() { return getVisibility(); }
    @Override public void requestlayout() { requestLayout(); }

    @Override
    public boolean onTouchEv(MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_DOWN && handler != null && clickListener != null
                && clickListener.beforeClick() && handler.onDanmakuClick(clickListener, event.getX(), event.getY());
    }

    @Override public void prepared() { if (callback != null) callback.prepared(); }
    @Override public void updateTimer(DanmakuTimer timer) { if (callback != null) callback.updateTimer(timer); }
    @Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) { ready = true; }
    @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }
    @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) { ready = false; return true; }
    @Override public void onSurfaceTextureUpdated(SurfaceTexture surface) { }
}
