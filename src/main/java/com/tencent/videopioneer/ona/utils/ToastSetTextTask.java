package com.tencent.videopioneer.ona.utils;

import android.view.Gravity;

/**
 * Runs on the main thread to reuse ToastUtils.toast with new text, centred. It then records the
 * show time and text that showToast uses to drop repeats. ToastUtils.toast must be non-null when
 * it runs.
 */
final class ToastSetTextTask implements Runnable {

    final String text;

    ToastSetTextTask(String text) {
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
