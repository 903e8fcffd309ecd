// Stand-in for the X5 browser SDK (com.tencent.smtt): browser-UI callbacks of an X5 WebView (see WebView).
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
