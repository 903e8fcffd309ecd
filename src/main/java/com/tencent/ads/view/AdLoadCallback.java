/*
 * Passes the result of an ad load to the AdView, and does nothing once the AdLoader reports the
 * load was canceled. On success it stores the response and notifies the ad listener. For a VIP
 * user whose response holds ad items, it turns the success into error 230 and fires the failed
 * event instead. On failure it stores the error code and fires the failed event.
 */
package com.tencent.ads.view;

import com.tencent.ads.service.AdCallback;
import com.tencent.ads.service.AdLoader;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.utility.SLog;

class AdLoadCallback implements AdCallback
{
    private final AdView adView;
    private final AdLoader adLoad;

    AdLoadCallback(AdView adView, AdLoader adloader)
    {
        this.adView = adView;
        adLoad = adloader;
    }

    @Override
    public void onResponse(AdResponse response)
    {
        if (!adLoad.isCanceled())
        {
            adView.isAdLoadingFinished = true;
            
            adView.mAdResponse = response;
            
            if (adView.mAdListener != null)
            {
                try
                {
                    // Example: a VIP user, a video that is not special, and a response with 2 ad
                    // items take the error branch. With 0 items, or with a special video whose
                    // config expects warner ads, the listener gets onReceiveAd. Any exception
                    // thrown here or by the listener is swallowed.
                    if (adView.isHollyWoodVip() && !(adView.isSpecialVideo() && adView.mAppAdConfig.shouldWarnerHaveAd()) && adView.mAdResponse.getAdItemArray().length > 0)
                    {
                        SLog.d("AdView", "User is vip with Ad.");
                        adView.mErrorCode = new ErrorCode(230, "User is vip with Ad.");
                        adView.fireFailedEvent();
                    }
                    else
                    {
                        adView.mAdListener.onReceiveAd(null, response.getType());
                    }
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    @Override
    public void onFailed(ErrorCode errorCode)
    {
        if (!adLoad.isCanceled())
        {
            adView.isAdLoadingFinished = true;

            adView.mErrorCode = errorCode;

            adView.fireFailedEvent();
        }
    }
}
