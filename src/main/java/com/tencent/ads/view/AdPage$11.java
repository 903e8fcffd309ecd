package com.tencent.ads.view;

import com.tencent.ads.js.JSCallback;

class AdPage$11 implements JSCallback {
    final AdPage val$adPage;

    AdPage$11(AdPage adPage) {
        this.val$adPage = adPage;
    }

    @Override
    public void callbackShareStatus(AdServiceListener.ShareAction action, AdServiceListener.ShareItem shareItem) {
        // Only refreshClicked is handled, by reloading the web view; every other share action is
        // ignored.
        switch (action) {
            case refreshClicked:
                this.val$adPage.reloadWebView();
                break;
            default:
                break;
        }
    }
}
