package com.tencent.qqlive.mediaplayer.view;

import android.view.Surface;
import android.view.View;
import android.view.SurfaceHolder;

/**
 * The view a player renders into: it tells its callbacks when its surface comes and goes.
 */
public interface IVideoViewBase {

    /**
     * Surface events. Both forms are sent: the holder form and the form with the size.
     */
    interface IVideoViewCallBack {
        default void onSurfaceCreated(SurfaceHolder holder) {
        }

        default void onSurfaceChanged(SurfaceHolder holder) {
        }

        default void onSurfaceDestory(SurfaceHolder holder) {
        }

        default void onCreate(Object holder, int width, int height) {
        }

        default void onChange(Object holder, int format, int width, int height) {
        }

        default void onDestroy(Object holder) {
        }
    }

    void addViewCallBack(IVideoViewCallBack callBack);

    void removeViewCallBack(IVideoViewCallBack callBack);

    boolean isSurfaceReady();

    void setFixedSize(int width, int height);

    void resetView();

    void chooseDisplayView(int type);

    SurfaceHolder getSurfaceHolder();

    Surface getSurface();

    /** The view the video is drawn in. */
    View getCurrentDisplayView();
}
