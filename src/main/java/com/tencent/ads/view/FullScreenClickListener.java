/*
 * Sends a full-screen button click to the ad listener based on screen orientation. In portrait it
 * asks for full screen; in other orientations it sends a return callback, but only for news apps.
 */
package com.tencent.ads.view;

import android.content.res.Configuration;
import android.view.View;

class FullScreenClickListener implements View.OnClickListener
{
    private final AdView adView;

    FullScreenClickListener(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    public void onClick(View v)
    {
        int screenOrient = adView.getScreenOrientation();

        // With no listener set, nothing happens. In landscape, an app that is not a news app also
        // gets no callback.
        if (adView.mAdListener != null)
        {
            if (screenOrient == Configuration.ORIENTATION_PORTRAIT)
            {
                adView.mAdListener.onFullScreenClicked();
            }
            else if (adView.mIsNewsApp)
            {
                // 新闻类应用在非竖屏时回调返回
                adView.mAdListener.onReturnClicked();
            }
        }
    }
}
