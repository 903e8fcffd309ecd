/*
 * Wraps one QQLiveSurfaceView that fills this frame and relays its SurfaceHolder life cycle to
 * every registered IVideoViewCallBack, such as the player's surface callback that starts a pending
 * playback once onSurfaceCreated arrives. Each holder event reaches a callback twice: first
 * through the old-style method (onSurfaceCreated, onSurfaceChanged, onSurfaceDestory), then
 * through the new-style one. mSurfaceReady follows the same events, so isSurfaceReady tells
 * whether the surface from getSurface is currently valid.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's video view: a QQLiveSurfaceView that hands its surface to the player.
 */
public class TVK_PlayerVideoView extends FrameLayout implements IVideoViewBase, SurfaceHolder.Callback {
    /**
     * Registration order is the order of notification, and addViewCallBack keeps out null and any
     * callback that is already registered.
     */
    private final List<IVideoViewCallBack> mCallBacks = new ArrayList<IVideoViewCallBack>();
    private QQLiveSurfaceView mSurfaceView;
    /**
     * True from surfaceCreated until surfaceDestroyed; it stays false for a view whose surface was
     * never created.
     */
    private boolean mSurfaceReady = false;

    public TVK_PlayerVideoView(Context context) {
        this(context, true, false);
    }

    public TVK_PlayerVideoView(Context context, boolean enableSurfaceView, boolean enableGLSurfaceView) {
        super(context);
        init(context);
    }

    public TVK_PlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TVK_PlayerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The holder callback is registered before the surface view is added to this frame, so the
        // first surfaceCreated cannot be missed.
        mSurfaceView = new QQLiveSurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        // Walks a copy of the list, so a callback that removes itself or adds another during
        // dispatch causes no ConcurrentModificationException; such changes take effect from the
        // next event.
        for (IVideoViewCallBack callBack : new ArrayList<IVideoViewCallBack>(mCallBacks)) {
            callBack.onSurfaceCreated(holder);
            // The size passed is this frame's size, which the child surface view fills through
            // MATCH_PARENT.
            callBack.onCreate(holder, getWidth(), getHeight());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        for (IVideoViewCallBack callBack : new ArrayList<IVideoViewCallBack>(mCallBacks)) {
            callBack.onSurfaceChanged(holder);
            callBack.onChange(holder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before the callbacks run, so isSurfaceReady already answers false inside their
        // destroy handlers.
        mSurfaceReady = false;
        for (IVideoViewCallBack callBack : new ArrayList<IVideoViewCallBack>(mCallBacks)) {
            callBack.onSurfaceDestory(holder);
            callBack.onDestroy(holder);
        }
    }

    @Override
    public void addViewCallBack(IVideoViewCallBack callBack) {
        if (callBack != null && !mCallBacks.contains(callBack)) {
            mCallBacks.add(callBack);
        }
    }

    @Override
    public void removeViewCallBack(IVideoViewCallBack callBack) {
        mCallBacks.remove(callBack);
    }

    @Override
    public boolean isSurfaceReady() {
        return mSurfaceReady;
    }

    @Override
    public void setFixedSize(int width, int height) {
        // The holder's fixed size makes the surface buffer exactly the video size, for example
        // 1280 by 720, and the system scales that buffer into the view.
        mSurfaceView.setVideoWidthAndHeight(width, height);
        mSurfaceView.getHolder().setFixedSize(width, height);
    }

    @Override
    public void resetView() {
        requestLayout();
    }

    @Override
    public void chooseDisplayView(int type) {
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceView.getHolder();
    }

    @Override
    public Surface getSurface() {
        return mSurfaceView.getHolder().getSurface();
    }

    @Override
    public View getCurrentDisplayView() {
        return mSurfaceView;
    }

    /** The page shows again. The stand-in draws through Android's own surface, which needs no render thread resumed. */
    public void onResume() {
    }

    /** The page is paused. Nothing to pause: see onResume. */
    public void onPaused() {
    }
}
