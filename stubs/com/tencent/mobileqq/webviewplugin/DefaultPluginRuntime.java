// Stand-in for mobile QQ's web page plugin library: what a plugin reaches of its page, the WebView
// and the activity that shows it.
package com.tencent.mobileqq.webviewplugin;

import android.app.Activity;
import android.content.Context;

public class DefaultPluginRuntime {
    public final Context context;
    private final CustomWebView webView;
    private final Activity activity;

    public DefaultPluginRuntime(CustomWebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
        this.context = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public CustomWebView getWebView() {
        return webView;
    }
}
