package com.tencent.videopioneer.ona.utils;

import android.view.Gravity;

/**
 * Posted by showToast when the text matches the last one shown and that text's display window has
 * passed. It re-shows the shared toast and refreshes the repeat-tracking time and text.
 */
final class ToastUpdateTask implements Runnable {

    final String text;

    ToastUpdateTask(String text) {
        this.text= text;
    }

    @Override
    public void run() {
        ToastUtils.toast.setText(text);
        ToastUtils.toast.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.toast.show();
        ToastUtils.lastShowTime = System.currentTimeMillis();
        ToastUtils.lastText = text;
    }
}
