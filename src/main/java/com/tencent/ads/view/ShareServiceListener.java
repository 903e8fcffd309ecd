/*
 * Passes share results to the JavaScript callback stored by its bridge listener. For a share click
 * it also reports event 10233 with the current ad item's id.
 */
package com.tencent.ads.view;

import com.tencent.ads.service.AdReporter;

class ShareServiceListener extends AdServiceListener
{
    private final ShareJsBridgeListener bridgeListener;

    ShareServiceListener(ShareJsBridgeListener bridgeListener)
    {
        super();
        this.bridgeListener = bridgeListener;
    }

    @Override
    public boolean handleShareResponse(ShareAction shareAction,ShareItem shareItem)
    {
        super.handleShareResponse(shareAction, shareItem);
        // The callback is read from the bridge on every call, so the most recently stored callback
        // receives the status.
        bridgeListener.jsCallback.callbackShareStatus(shareAction,shareItem);
        if(shareAction == ShareAction.shareClicked){
            AdView adView = bridgeListener.adView;
            AdReporter.reportEvent(String.valueOf(adView.mAdResponse.getAdItemArray()[adView.mCurrentAdItemIndex].getOid()), "10233");
        }
        return true;
    }
}
