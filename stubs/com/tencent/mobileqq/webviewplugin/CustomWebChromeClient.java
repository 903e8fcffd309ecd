// Stand-in for mobile QQ's web page plugin library: the browser-UI client of plugin pages.
package com.tencent.mobileqq.webviewplugin;

import com.tencent.smtt.sdk.WebChromeClient;

public class CustomWebChromeClient extends WebChromeClient {
    protected final WebViewPluginEngine mPluginEngine;

    public CustomWebChromeClient(WebViewPluginEngine engine) {
        mPluginEngine = engine;
    }
}
