package com.tencent.qqlive.ona.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.videopioneer.ona.base.QQLiveApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 公共Toast提示
 * 
 */
public class CommonToast {
    // log tag
    private static final String TAG = "CommonToast";

    // mHandler
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    // the last show toast text
    private static String showText;

    // the last show toast time
    private static long lastShowTime = 0;

    // Toast
    private static Toast mToast;

    /**
     * 短时间显示Toast提示
     * 
     * @param context Application Context
     * @param text 显示文本内容
     */
    public static void showToastShort(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 长时间显示Toast提示
     * 
     * @param context Application Context
     * @param text 显示文本内容
     */
    public static void showToastLong(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showToastLong(Context context, int resId) {
        showToast(context, context.getResources().getString(resId), Toast.LENGTH_LONG);
    }

    public static void showToastShort(Context context, int resId) {
        showToast(context, context.getResources().getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     * 
     * @param context Application Context
     * @param resId 显示文本内容资源Id
     * @param duration 显示时间
     */
    public static void showToast(Context context, int resId, int duration) {
        showToast(context, context.getResources().getString(resId), duration);
    }

    /**
     * 显示Toast提示
     * 
     * @param context Application Context
     * @param text 显示文本内容
     * @param duration 显示时间
     */
    public static void showToast(Context context, final String text, final int duration) {
        // The toast always uses the application context, so context only needs to be non-null.
        // Null or empty text is dropped.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }

        // One shared Toast is reused, so rapid calls replace the text instead of stacking toasts.
        // All Toast work is posted to the main looper, so callers may be on any thread.
        if (mToast == null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mToast == null) {
                        mToast = Toast.makeText(QQLiveApplication.getAppContext(), text, duration);
                    } else {
                        mToast.setText(text);
                    }
                    mToast.show();
                    lastShowTime = System.currentTimeMillis();
                    showText = text;

                }
            });
        } else {
            if (showText != null && !showText.equals(text)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mToast.setText(text);
                        mToast.show();
                        lastShowTime = System.currentTimeMillis();
                        showText = text;
                    }
                });
            } else {
                // Repeats of the same text are dropped while the previous one is still up: 3550 ms
                // for LENGTH_LONG and 2050 ms otherwise, just past the 3.5 s and 2 s toast
                // durations. The same text 1 s after a short toast is ignored.
                long temp = Toast.LENGTH_LONG == duration ? 3550 : 2050;
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastShowTime > temp) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mToast.setText(text);
                            mToast.show();
                            lastShowTime = System.currentTimeMillis();
                            showText = text;
                        }
                    });
                }
            }
        }
    }

    /**
     * Toast隐藏
     */
    public static void forceHideToast() {
        // Reaches the private mTN field by reflection and calls its no-argument hide method. If
        // the field or method is absent on a platform version, the exception is logged and nothing
        // else happens.
        if (mToast != null && mToast.getView().getVisibility() == View.VISIBLE) {
            Field field;
            try {
                field = mToast.getClass().getDeclaredField("mTN");
                field.setAccessible(true);
                Object obj = field.get(mToast);
                Method method = obj.getClass().getDeclaredMethod("hide");
                method.invoke(obj);
            } catch (Exception e) {
                QQLiveLog.e(TAG, e);
            }

        }
    }
}
