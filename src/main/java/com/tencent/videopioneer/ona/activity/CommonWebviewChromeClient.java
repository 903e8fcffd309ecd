/*
 * Web chrome client that copies the page title reported by the WebView into the activity's title
 * bar.
 */
package com.tencent.videopioneer.ona.activity;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CommonWebviewChromeClient extends WebChromeClient {
    final CommonWebviewActivity activity;

    CommonWebviewChromeClient(CommonWebviewActivity commonWebviewActivity) {
        this.activity = commonWebviewActivity;
    }

    @Override
    public void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        // The page title is used only when it is non-empty and the activity has no title of its
        // own, so a caller-given title is kept.
        if (!TextUtils.isEmpty(str) && TextUtils.isEmpty(this.activity.title)) {
            this.activity.titleBar.setTitle(str);
        }
    }
}
