/*
 * Click handler that turns on sharing in VPWebViewActivity with enableShare(true); it never turns
 * sharing off.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

class WebViewRefreshClickListener implements View.OnClickListener {
    final VPWebViewActivity activity;

    WebViewRefreshClickListener(VPWebViewActivity vPWebViewActivity) {
        this.activity = vPWebViewActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.enableShare(true);
    }
}
