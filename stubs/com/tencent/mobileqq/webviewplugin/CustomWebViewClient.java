// Stand-in for mobile QQ's web page plugin library: hands jsbridge:// urls of the page to the plugins.
package com.tencent.mobileqq.webviewplugin;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CustomWebViewClient extends WebViewClient {
    protected final WebViewPluginEngine mPluginEngine;

    public CustomWebViewClient(WebViewPluginEngine engine) {
        mPluginEngine = engine;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return mPluginEngine != null && mPluginEngine.handleRequest(view.getUrl(), url);
    }
}
