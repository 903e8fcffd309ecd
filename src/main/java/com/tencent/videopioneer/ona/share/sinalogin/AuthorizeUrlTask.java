/*
 * Runnable that passes a non-empty authorize URL to the requestAuthorize method of the client's
 * activity; a null or empty URL is ignored.
 */
package com.tencent.videopioneer.ona.share.sinalogin;

import android.text.TextUtils;

class AuthorizeUrlTask implements Runnable {
    final SinaWebViewClient client;
    final String url;
    AuthorizeUrlTask(SinaWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }
    @Override
    public void run() {
        if (!TextUtils.isEmpty(url)) {
            client.activity.requestAuthorize(url);
        }
    }
}
