package com.tencent.ads.js;

import com.tencent.ads.view.AdServiceListener;

/**
 * Passes a share result back to the page script that asked for it.
 */
public interface JSCallback {
    void callbackShareStatus(AdServiceListener.ShareAction action, AdServiceListener.ShareItem shareItem);
}
