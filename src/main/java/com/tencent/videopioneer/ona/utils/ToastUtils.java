/*
 * Shows centred toasts through one shared Toast and drops repeats that arrive too soon. showToast
 * records the request and skips a repeat of the same text inside its window. It then cancels the
 * old toast, builds a new one and posts one of three tasks to the main-thread handler. Those tasks
 * show the toast and write lastText and lastShowTime, which the next call reads. The toast and the
 * two tracking fields are package-private so the task classes can write them.
 */
package com.tencent.videopioneer.ona.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.QQLiveApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ToastUtils {
    static Toast toast;
    static String lastText;
    static long lastShowTime;
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Tracks the last request, including requests that are later suppressed. These fields are
     * written before the repeat check further down.
     */
    private static String lastRequestText = "";
    private static long lastRequestTime = 0;

    public static void showShort(Context context, String str) {
        showToast(context, str, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String str) {
        showToast(context, str, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int i) {
        showToast(context, context.getResources().getString(i), Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, int i) {
        showToast(context, context.getResources().getString(i), Toast.LENGTH_SHORT);
    }

    public static void showWithDuration(Context context, int i, int duration) {
        showToast(context, context.getResources().getString(i), duration);
    }

    public static void showToast(Context context, String str, int duration) {
        // Drop the "voice off" hint if it comes too soon after a different message
        if (context != null && str != null && lastRequestText != null && !lastRequestText.equals(str) && str.equals(context.getResources().getString(R.string.player_voice_off))) {
            // The windows are 3550 ms for LENGTH_LONG and 2050 ms for any other duration,
            // including custom values. Example: a different text at t=0 and the voice-off text at
            // t=1000 with a short duration gives 1000 < 2050, so the call returns.
            if (System.currentTimeMillis() - lastRequestTime < ((long) (duration == Toast.LENGTH_LONG ? 3550 : 2050))) {
                return;
            }
        }
        lastRequestText = str;
        lastRequestTime = System.currentTimeMillis();
        // The same text inside its window keeps the toast that is already showing.
        if (toast != null && str != null && str.equals(lastText)
                && System.currentTimeMillis() - lastShowTime <= ((long) (duration != Toast.LENGTH_LONG ? 2050 : 3550))) {
            return;
        }
        // The old toast is cancelled before the repeat check below can reuse its state, so a new
        // toast always replaces it.
        if (toast != null) {
            toast.cancel();
        }
        try {
            // Built on the application context, not the caller's. If makeText throws, the toast is
            // left null so it is shown from the main thread below.
            toast = Toast.makeText(QQLiveApplication.getAppContext(), str, duration);
        } catch (Exception e) {
            toast = null;
        }
        // A null context or empty text returns here, after the old toast was cancelled and a new
        // one built. Nothing is shown.
        if (context == null || TextUtils.isEmpty(str)) {
            return;
        }
        if (toast == null) {
            handler.post(new ToastShowTask(str,duration));
        } else if (lastText == null || lastText.equals(str)) {
            int i = duration != Toast.LENGTH_LONG ? 2050 : 3550;
            if (System.currentTimeMillis() - lastShowTime > ((long) i)) {
                handler.post(new ToastUpdateTask(str));
            }
        } else {
            handler.post(new ToastSetTextTask(str));
        }
    }

    // Shows the current toast again through its hidden TN object
    public static void reshow() {
        // Re-shows the toast only when its view is visible. It reaches the Toast's private mTN
        // field by reflection and invokes that object's show method. Any reflection failure is
        // printed and ignored.
        if (toast != null) {
            if (toast.getView().getVisibility() == View.VISIBLE) {
                try {
                    Field declaredField = toast.getClass().getDeclaredField("mTN");
                    declaredField.setAccessible(true);
                    Object obj = declaredField.get(toast);
                    Method declaredMethod = obj.getClass().getDeclaredMethod("show");
                    declaredMethod.invoke(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
