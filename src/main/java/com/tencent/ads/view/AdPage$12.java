package com.tencent.ads.view;

class AdPage$12 implements Runnable {
    final AdPage val$adPage;

    AdPage$12(AdPage adPage) {
        this.val$adPage = adPage;
    }

    @Override
    public void run() {
        // mWebView may be null; then nothing is reloaded.
        if (this.val$adPage.mWebView != null) {
            this.val$adPage.mWebView.reload();
        }
    }
}
