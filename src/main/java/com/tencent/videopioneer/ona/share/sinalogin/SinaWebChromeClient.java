/*
 * Hides the activity's loading view and gives its WebView focus once page progress reaches 100;
 * lower progress values change nothing.
 */
package com.tencent.videopioneer.ona.share.sinalogin;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SinaWebChromeClient extends WebChromeClient {

    final SinaOuthActivity activity;
    SinaWebChromeClient(SinaOuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress >= 100) {
            activity.tipsView.showLoadingView(false);
            activity.webView.requestFocus();
        }
    }
}
