/*
 * Click handler that loads the activity's stored URL into its WebView again, restarting from that
 * address.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

class CommonWebviewReloadListener implements View.OnClickListener {
    final CommonWebviewActivity activity;

    CommonWebviewReloadListener(CommonWebviewActivity commonWebviewActivity) {
        this.activity = commonWebviewActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.webView.loadUrl(this.activity.url);
    }
}
