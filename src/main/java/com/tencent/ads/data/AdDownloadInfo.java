package com.tencent.ads.data;

import android.graphics.Bitmap;

/**
 * What an app-download ad needs: the app, where to get it, how to install it, and the state the
 * host download manager reports back (0 none, 1 downloading, 2 downloaded).
 */
public class AdDownloadInfo {
    public int type;
    public String packageName;
    public int versionCode;
    public String channelId;
    public boolean autoDownload;
    public boolean autoInstall;
    public String appName;
    public String downloadUrl;
    public String logoUrl;
    public Bitmap logo;
    public String oid;
    public String savePath;
    public int state;

    @Override
    public String toString() {
        return "AdDownloadInfo[type=" + type + ",packageName=" + packageName + ",state=" + state + "]";
    }
}
