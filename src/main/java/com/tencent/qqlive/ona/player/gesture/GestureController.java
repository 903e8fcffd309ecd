package com.tencent.qqlive.ona.player.gesture;

import android.app.Activity;
import android.view.OrientationEventListener;

/**
 * Follows the device's rotation while enabled. Turning the phone on its side asks the listener for
 * the full-screen state (2) with the sensor angle; turning it upright asks for the portrait state
 * (1) and, for a page that only plays full screen, to close (request 1).
 */
public class GestureController extends OrientationEventListener {

    public interface GestureListener {
        default void onFloatStateChanged(int state, int orientation) {
        }

        default void onCloseRequest(int request, int orientation) {
        }
    }

    private GestureListener listener;
    private int lastState = 0;

    public GestureController(Activity activity) {
        super(activity);
    }

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN || listener == null) {
            return;
        }
        int state;
        if ((orientation > 60 && orientation < 120) || (orientation > 240 && orientation < 300)) {
            state = 2;
        } else if (orientation < 30 || orientation > 330) {
            state = 1;
        } else {
            return;
        }
        if (state != lastState) {
            int previousState = lastState;
            lastState = state;
            listener.onFloatStateChanged(state, orientation);
            if (state == 1 && previousState == 2) {
                listener.onCloseRequest(1, orientation);
            }
        }
    }
}
