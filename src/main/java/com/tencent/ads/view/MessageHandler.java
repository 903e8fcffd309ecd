/*
 * Runs the ad view's UI work on the handler's looper and picks each action from the message code.
 * The codes cover building the UI hidden, removing, showing and hiding the view, showing the ad,
 * switching layout for landscape or portrait, and applying the default ad option. Others show or
 * hide the detail button and the countdown. Showing the detail button also fades in the notice
 * view: code 1013 runs 3.5 s later to fade it out, then posts 1014 another 0.5 s later to remove
 * it, and both steps skip a destroyed view.
 */
package com.tencent.ads.view;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdDownloadInfo;
import com.tencent.ads.service.AdDownloader;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils2;

class MessageHandler extends Handler
{
    private final AdView adView;

    /**
     * Every case changes views, and Android only lets the thread that created those views change
     * them. The looper passed here must therefore belong to that thread.
     */
    MessageHandler(AdView adView, Looper looper)
    {
        super(looper);
        this.adView = adView;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg == null)
        {
            // 消息体为空，不作处理
            return;
        }

        switch (msg.what)
        {
            // The view stays invisible after its controls are built; a later 1003 message can make
            // it visible.
            case 1006:
                // 创建UI控件
                adView.createUI();
                // 初始化时自身不可见
                adView.setVisibility(View.INVISIBLE);
                break;

            case 1005:
                adView.removeAdView();
                break;

            case 1003:
                adView.setVisibility(View.VISIBLE);
                break;

            case 1004:
                adView.setVisibility(View.GONE);
                break;

            case 1002:
                adView.showAd();
                break;

            case 1001:
                // TV apps and views without a detail button skip this case. The detailShowed flag
                // records that this show path ran; messages 1008 and 1012 clear it again.
                if (!adView.mIsTVApp && adView.detailButton != null)
                {
                    adView.detailShowed = true;
                    // 提示浮层
                    if(adView.noticeView != null){
                        AlphaAnimation anim = new AlphaAnimation(0, 1);
                        anim.setDuration(500);
                        adView.noticeView.setVisibility(View.VISIBLE);
                        adView.noticeView.startAnimation(anim);
                        // The notice fades in over 500 ms and stays up for 3.5 s before message
                        // 1013 starts its fade-out.
                        sendEmptyMessageDelayed(1013, 3500);
                    }
                    
                    // 离线CPD广告不处理详情按钮
                    if (adView.mAdRequest != null && adView.mAdRequest.isOfflineCPD())
                    {
                        // Returning here still leaves detailShowed true and the notice fade-out
                        // scheduled.
                        return;
                    }
                    // The button fades in to 0.9 alpha, not full opacity, over 800 ms.
                    Animation alphaAnim = new AlphaAnimation(0, 0.9f);
                    alphaAnim.setDuration(800);
                    //如果是应用下载广告，则要根据情况进行处理
                    if (adView.isDownloadAd())
                    {
                        // The item is read at the current index of the stored response, so a
                        // download ad needs a response set and an index in range before its button
                        // is shown.
                        AdItem item = adView.mAdResponse.getAdItemArray()[adView.mCurrentAdItemIndex];
                        AdDownloadInfo itemInfo = item.getDownloadInfo();
                        int drtype = itemInfo.type;
                        // Type 1 asks the downloader for the app and download status, while type 2
                        // only checks the installed package version. Both show the launch label
                        // when the app is ready and the download label otherwise. Any other type
                        // keeps the current text.
                        if (drtype == 1)
                        {
                            adView.mAdConfig.getUseDownloaderSdk();
                            // Bundle mode is a static setting on AdDownloader, so switching it off
                            // here affects the whole class before this item's downloader is built.
                            AdDownloader.setBundleMode(false);
                            AdDownloader downloader = new AdDownloader(itemInfo);
                            downloader.init(adView.mContext);
                            downloader.setVia(adView.mAdType, item.getClickUrl());
                            AdDownloader.AppAndDownloaderStatus appDownloaderStatus = downloader.checkStatus(adView.mContext);
                            SLog.v("AdView", "MESSAGE_SHOW_DETAIL\n" + downloader.toString());
                            if(appDownloaderStatus.equals(AdDownloader.AppAndDownloaderStatus.AppReady)){
                                adView.detailButton.setText("启动应用");
                            } else {
                                adView.detailButton.setText("下载应用");
                            }
                        }
                        else if (drtype == 2)
                        {
                            String packageName = itemInfo.packageName;
                            int versionCode = itemInfo.versionCode;
                            // The launch label appears only when the installed package passes the
                            // version check against itemInfo.versionCode.
                            if (Utils2.isPackageVersionAtLeast(adView.mContext, packageName, versionCode))
                            {
                                adView.detailButton.setText("启动应用");
                            }
                            else
                            {
                                adView.detailButton.setText("下载应用");
                            }
                        }
                    }
                    else
                    {
                        // Ads that are not download ads use the click text the ad view supplies.
                        adView.detailButton.setText(adView.getClickTextDesc());
                    }
                    adView.detailButton.startAnimation(alphaAnim);
                    adView.detailButton.setVisibility(View.VISIBLE);
                }
                break;

            case 1008:
                if (!adView.mIsTVApp)
                {
                    adView.detailShowed = false;
                    // Hides the detail button and clears detailShowed, except in TV apps.
                    adView.detailButton.setVisibility(View.GONE);
                }
                break;

            case 1010:
                adView.refreshLayout(Configuration.ORIENTATION_LANDSCAPE);
                break;

            case 1011:
                adView.refreshLayout(Configuration.ORIENTATION_PORTRAIT);
                break;
            case 1012:{
                if(adView.mCountDownUI != null){
                    // The countdown is told whether the current ad item is the first one, at index
                    // 0.
                    adView.mCountDownUI.hideCountDownForWK(adView.mCurrentAdItemIndex == 0);
                }
                // 同时隐藏详情按钮
                if (!adView.mIsTVApp)
                {
                    adView.detailShowed = false;
                    adView.detailButton.setVisibility(View.GONE);
                }
            }
            break;
            case 1100:
                // Applies option 0 with false as the second argument, whereas the selector
                // listener passes the user's choice with true.
                adView.adOptionSelected(0, false);
                break;
            case 1013:{
                // The destroyed check stops the delayed fade steps from touching the notice view
                // after teardown.
                if(adView.mViewState != AdView.ViewState.DESTROYED){
                    AlphaAnimation anim = new AlphaAnimation(1f, 0f);
                    anim.setDuration(500);
                    adView.noticeView.startAnimation(anim);
                    // Message 1014 fires as the 500 ms fade-out ends and removes the notice from
                    // the layout.
                    sendEmptyMessageDelayed(1014, 500);
                }
                break;
            }
            case 1014:{
                if(adView.mViewState != AdView.ViewState.DESTROYED){
                    adView.noticeView.setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
        }
    }
}
