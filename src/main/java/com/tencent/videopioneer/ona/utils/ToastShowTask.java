package com.tencent.videopioneer.ona.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.tencent.videopioneer.ona.base.QQLiveApplication;

/**
 * Runs on the main thread to build a new toast from the application context and store it in
 * ToastUtils.toast. It then centres and shows the toast and records its time and text. showToast
 * posts it when building the toast on the calling thread failed.
 */
final class ToastShowTask implements Runnable {

    final String text;
    final int duration;

    ToastShowTask(String text,int duration) {
        this.text= text;
        this.duration=duration;
    }

    @Override
    public void run() {
        ToastUtils.toast= Toast.makeText(QQLiveApplication.getAppContext(), text, duration);
        ToastUtils.toast.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.toast.show();
        ToastUtils.lastShowTime = System.currentTimeMillis();
        ToastUtils.lastText = text;
    }
}
