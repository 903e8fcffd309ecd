package com.tencent.ads.view;

/**
 * Told which ad the user picked in the ad selector.
 */
public interface AdSelectorListener {
    void onAdItemSelected(int index);
}
