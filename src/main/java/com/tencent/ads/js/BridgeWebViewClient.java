package com.tencent.ads.js;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;

/**
 * A web view client that serves the bridge's script to pages that import it from a
 * "jsbridge://" url.
 */
public class BridgeWebViewClient extends WebViewClient {
    protected final JsBridge bridge;

    public BridgeWebViewClient(JsBridge bridge) {
        this.bridge = bridge;
    }

    /**
     * The script for an import url; null serves nothing.
     */
    public InputStream getImportJsStream(String uri) {
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (url != null && url.startsWith("jsbridge://")) {
            InputStream stream = getImportJsStream(url);
            if (stream != null) {
                return new WebResourceResponse("text/javascript", "UTF-8", stream);
            }
        }
        return super.shouldInterceptRequest(view, url);
    }
}
