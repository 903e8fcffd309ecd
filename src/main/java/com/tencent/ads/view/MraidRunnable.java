/*
 * Creates an MRAID view for the ad view, loads the given rich media URL into it, and inserts it
 * full size at index 0, beneath the existing children. When the factory returns null, only a debug
 * log is written.
 */
package com.tencent.ads.view;

import android.widget.FrameLayout;

import com.tencent.ads.plugin.MraidAdViewFactory;
import com.tencent.ads.utility.SLog;

class MraidRunnable implements Runnable
{
    private final AdView adView;
    private final String url;

    MraidRunnable(AdView adView, String url)
    {
        this.adView = adView;
        this.url = url;
    }

    @Override
    public void run()
    {
        // The result is stored on the ad view even when it is null, so later callers that check
        // mBaseMraidAdView see whether creation worked.
        adView.mBaseMraidAdView = MraidAdViewFactory.createMraidAdView(adView.mContext, adView, false);
        if (adView.mBaseMraidAdView != null)
        {
            // 添加webview
            adView.mBaseMraidAdView.loadRichAdUrl(url);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
            adView.addView(adView.mBaseMraidAdView, 0, params);
        }
        else
        {
            SLog.d("mraid", "mBaseMraidAdView is null");
        }
    }
}
