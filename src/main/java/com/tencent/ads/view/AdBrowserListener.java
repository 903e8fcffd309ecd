package com.tencent.ads.view;

import com.tencent.ads.js.JsBridge;

/**
 * The landing page's bridge listener of an AdView: a video tapped in the page loads the ad for
 * that video.
 */
public abstract class AdBrowserListener extends JsBridge.JsBridgeListener {
    public abstract void doAdItemClick(String vid);
}
