/*
 * Attaches the ad view full size to its anchor and gives it focus. For a rich media item, it then
 * opens the item's rich media URL in an MRAID view.
 */
package com.tencent.ads.view;

import android.widget.FrameLayout;

import com.tencent.ads.data.AdItem;

class IvbMraidRunnable implements Runnable
{
    private final AdView adView;
    private final AdItem ivbAdItem;

    IvbMraidRunnable(AdView adView, AdItem adItem)
    {
        this.adView = adView;
        ivbAdItem = adItem;
    }

    @Override
    public void run()
    {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        // 设置焦点
        adView.setFocusable(true);
        // 获得焦点
        adView.requestFocus();

        // The parent check stops the view from being added a second time, because Android rejects
        // adding a view that already has a parent.
        if (adView.mAnchor != null && adView.getParent() == null)
        {
            adView.mAnchor.addView(adView, params);
        }

        if (ivbAdItem != null && ivbAdItem.isRichMedia())
        {
            String path = ivbAdItem.getRichMediaUrl();
            adView.showMraidAdView(path);
        }
    }
}
