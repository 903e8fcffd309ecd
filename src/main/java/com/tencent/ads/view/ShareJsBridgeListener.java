/*
 * Passes share requests from the ad page's JavaScript to the app's video ad service handler,
 * covering timeline sharing, friend sharing and the share panel. Each request stores its
 * JavaScript callback and hands the handler one shared ShareServiceListener, which later reports
 * the share result through that callback. Without a service handler, a request does nothing and
 * the stored callback is not replaced.
 */
package com.tencent.ads.view;

import android.app.Activity;

import com.tencent.ads.js.JSCallback;
import com.tencent.ads.js.JsBridge;

class ShareJsBridgeListener extends JsBridge.JsBridgeListener
{
    /**
     * Only the latest request's callback is kept, so overlapping share requests all report to the
     * newest page callback.
     */
    JSCallback jsCallback;
    final AdView adView;
    AdServiceListener adServiceListener;
    
    ShareJsBridgeListener(AdView adView)
    {
        this.adView = adView;
        adServiceListener = new ShareServiceListener(this);
    }
    /**
     * 分享到朋友圈
     */
    @Override
    public void shareToWXTimeLine(String url,String summary, String comment, String callback,JSCallback jsCallback)
    {
        if (adView.getVideoAdServieHandler() != null)
        {
            this.jsCallback = jsCallback;
            // The context is cast to Activity, so sharing needs an ad view created with an
            // Activity context.
            adView.getVideoAdServieHandler().shareToWXTimeLine((Activity)adView.mContext, url,summary, comment, callback,adServiceListener);
        }
    }
    /**
     * 分享到朋友
     */
    @Override
    public void shareToWXFriend(String url,String summary, String comment, String callback,JSCallback jsCallback)
    {
        if (adView.getVideoAdServieHandler() != null)
        {
            this.jsCallback = jsCallback;
            adView.getVideoAdServieHandler().shareToWXFriend((Activity)adView.mContext, url,summary, comment, callback,adServiceListener);
        }
    }
    /**
     * 显示分享面板
     */
    @Override
    public void showSharePanel(String url, String summary, String comment, String callback, boolean needScreenShot,JSCallback jsCallback)
    {
        if (adView.getVideoAdServieHandler() != null)
        {
            this.jsCallback = jsCallback;
            adView.getVideoAdServieHandler().showSharePanel((Activity)adView.mContext, url,summary, comment, callback, needScreenShot,adServiceListener);
        }
    }
    @Override
    public String getUserKey()
    {
        return adView.getUserKey();
    }
    
}
