// Stand-in for mobile QQ's web page plugin library: the WebView that hosts plugin pages.
package com.tencent.mobileqq.webviewplugin;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
