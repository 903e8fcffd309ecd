// Stand-in for the offline web package library (com.tencent.biz.common): it serves pages from web
// packages downloaded ahead of time. No package is ever downloaded here, so no url is available
// offline and every page loads from the network.
package com.tencent.biz.common.offline;

import android.content.Context;

import com.tencent.biz.common.loader.ResourceLoadListener;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class OfflineResourceManager {
    private static final OfflineResourceManager instance = new OfflineResourceManager();

    public static OfflineResourceManager getInstance() {
        return instance;
    }

    public boolean isResourceAvailable(Context context, String url) {
        return false;
    }

    public void loadResource(Context context, String url, ResourceLoadListener listener) {
    }

    public WebResourceResponse loadResource(Context context, String url, int mode, ResourceLoadListener listener) {
        return null;
    }
}
