// Stand-in for the app store downloader SDK bridge of the ad classes, which is not available: it
// names the bundle keys that SDK reads, and opening its detail page fails, as with no app store
// installed, so the callers fall back to the web page.
package com.tencent.ads.service;

import android.content.Context;
import android.os.Bundle;

public class DownloaderBridge {
    private static final String[] KEYS = {"", "packageName", "versionCode", "channelId", "via",
            "autoDownload", "autoInstall", "taskAppId", "sngAppId"};
    private static DownloaderBridge instance;

    public static synchronized DownloaderBridge getInstance() {
        if (instance == null) {
            instance = new DownloaderBridge();
        }
        return instance;
    }

    public String getBundleKey(int index) {
        return KEYS[index];
    }

    public void init(Context context) {
    }

    public boolean openDetailPage(Bundle bundle) {
        return false;
    }
}
