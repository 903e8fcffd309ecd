package com.tencent.ads.view;

/**
 * Told how a share started from a landing page ended.
 */
public interface OnShareCompleteListener {
    void onComplete();

    void onCancel();
}
