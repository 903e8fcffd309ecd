/*
 * Copies each non-empty page title reported by the WebView onto the hosting VPWebViewActivity. The
 * activity comes from the plugin engine's runtime at construction, and hosts of any other type get
 * no title update.
 */
package com.tencent.videopioneer.ona.jsspi;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mobileqq.webviewplugin.CustomWebChromeClient;
import com.tencent.mobileqq.webviewplugin.WebViewPluginEngine;
import com.tencent.smtt.sdk.WebView;
import com.tencent.videopioneer.ona.activity.VPWebViewActivity;

/**
 * ChromeUI 主要用来实现非业务性的一些功能
 */
public class VPCustomChromeClient extends CustomWebChromeClient {

    private Context mContext;

    public VPCustomChromeClient(WebViewPluginEngine engine) {
        super(engine);
        mContext = engine.getRuntime().getActivity();
    }

    @Override
    public void onReceivedTitle(WebView webview, String title) {
        super.onReceivedTitle(webview, title);
        // Null or empty titles are skipped, so the current activity title stays.
        if(!TextUtils.isEmpty(title)) {
            if (mContext != null && mContext instanceof VPWebViewActivity) {
                ((VPWebViewActivity)mContext).setTitle(title);
            }
        }
    }
}
