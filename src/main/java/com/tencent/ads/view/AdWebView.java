package com.tencent.ads.view;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.ads.js.JsBridge;

/**
 * The web view of landing pages, with script and DOM storage as set. The page bridge is added
 * when a page has loaded (AdPage).
 */
public class AdWebView extends WebView {
    public AdWebView(Context context, boolean enableJavaScript, boolean enableDomStorage, JsBridge jsBridge) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(enableJavaScript);
        settings.setDomStorageEnabled(enableDomStorage);
    }
}
