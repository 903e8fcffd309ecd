/*
 * Wraps one QQLiveTextureView and turns its SurfaceTexture into a Surface that the player draws
 * into, relaying the texture's life cycle to each registered IVideoViewCallBack. A texture has no
 * SurfaceHolder, so the old-style callbacks receive null, the new-style ones receive the
 * SurfaceTexture itself, and getSurfaceHolder always returns null; players must use getSurface
 * instead. mSurface exists only from onSurfaceTextureAvailable until onSurfaceTextureDestroyed,
 * and that span is what isSurfaceReady reports.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's video view for scrolling lists: a QQLiveTextureView whose texture becomes the
 * surface.
 */
public class TVK_PlayerVideoView_Scroll extends FrameLayout implements IVideoViewBase,
        TextureView.SurfaceTextureListener {
    private final List<IVideoViewCallBack> mCallBacks = new ArrayList<IVideoViewCallBack>();
    private QQLiveTextureView mTextureView;
    /**
     * Owned by this view: it is created from the texture, released when the texture goes, and null
     * outside that span.
     */
    private Surface mSurface;

    public TVK_PlayerVideoView_Scroll(Context context) {
        super(context);
        init(context);
    }

    public TVK_PlayerVideoView_Scroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TVK_PlayerVideoView_Scroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTextureView = new QQLiveTextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        mSurface = new Surface(texture);
        // A copy of the list is walked, so callbacks may register or unregister during dispatch
        // without disturbing the loop.
        for (IVideoViewCallBack callBack : new ArrayList<IVideoViewCallBack>(mCallBacks)) {
            callBack.onSurfaceCreated(null);
            callBack.onCreate(texture, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        for (IVideoViewCallBack callBack : new ArrayList<IVideoViewCallBack>(mCallBacks)) {
            callBack.onSurfaceChanged(null);
            // A SurfaceTexture reports no pixel format, so 0 is passed as the format argument.
            callBack.onChange(texture, 0, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Callbacks hear of the loss first, while mSurface is still valid, so they can detach the
        // player before the release below.
        for (IVideoViewCallBack callBack : new ArrayList<IVideoViewCallBack>(mCallBacks)) {
            callBack.onSurfaceDestory(null);
            callBack.onDestroy(texture);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself once this method
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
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
        return mSurface != null;
    }

    @Override
    public void setFixedSize(int width, int height) {
        // The width and height are not used here: the texture view takes the frame's size, and
        // only a new layout is requested.
        requestLayout();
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
        return null;
    }

    @Override
    public Surface getSurface() {
        return mSurface;
    }

    @Override
    public View getCurrentDisplayView() {
        return mTextureView;
    }

    /** The page shows again. The stand-in draws through Android's own surface, which needs no render thread resumed. */
    public void onResume() {
    }

    /** The page is paused. Nothing to pause: see onResume. */
    public void onPaused() {
    }
}
