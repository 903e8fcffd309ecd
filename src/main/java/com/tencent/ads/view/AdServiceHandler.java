package com.tencent.ads.view;

import android.app.Activity;

/**
 * The host app's share service, used by ad pages to share to WeChat or through the app's panel.
 */
public interface AdServiceHandler {

    void shareToWXFriend(Activity activity, String url, String summary, String comment, String callback,
            AdServiceListener listener);

    void shareToWXTimeLine(Activity activity, String url, String summary, String comment, String callback,
            AdServiceListener listener);

    void showSharePanel(Activity activity, String url, String summary, String comment, String callback,
            boolean needScreenShot, AdServiceListener listener);
}
