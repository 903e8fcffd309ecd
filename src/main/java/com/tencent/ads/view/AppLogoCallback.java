/*
 * Stores a downloaded app logo bitmap on its download info when an image request finishes, unless
 * that request was canceled.
 */
package com.tencent.ads.view;

import android.graphics.Bitmap;

import com.tencent.ads.data.AdDownloadInfo;
import com.tencent.ads.service.AdImageRequest;
import com.tencent.ads.utility.SLog;

class AppLogoCallback implements AdImageRequest.ImageLoadListener
{

    private final AdDownloadInfo item;
    private final AdImageRequest load;

    /**
     * The download info is the object whose logo gets set; the request is kept only so its cancel
     * state can be checked.
     */
    AppLogoCallback(AdDownloadInfo adDownloadInfo, AdImageRequest adImageRequest)
    {
        item = adDownloadInfo;
        load = adImageRequest;
    }

    @Override
    public void onReceived(Bitmap bitmap)
    {
        // A cancelled request or a null bitmap leaves any earlier logo unchanged.
        if (!load.isCanceled())
        {
            if (null != bitmap)
            {
                SLog.d("AdView", "downloadAppLogo done");
                item.logo = bitmap;
            }

        }
    }
}
