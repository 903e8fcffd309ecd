package com.tencent.ads.js;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tencent.ads.view.AdServiceListener;
import com.tencent.ads.view.OnShareCompleteListener;

/**
 * Lets a landing page's script reach the app under a name (window.NAME): share the page, ask for
 * the user key, open an app store link. The listener does the work; its defaults share nothing.
 */
public class JsBridge {

    /**
     * What the page's script can ask for.
     */
    public abstract static class JsBridgeListener {
        public void shareToWXFriend(String url, String summary, String comment, String callback, JSCallback jsCallback) {
        }

        public void shareToWXTimeLine(String url, String summary, String comment, String callback, JSCallback jsCallback) {
        }

        public void showSharePanel(String url, String summary, String comment, String callback, boolean needScreenShot,
                JSCallback jsCallback) {
        }

        /**
         * Shares from the page's share button; without a share service it ends as canceled.
         */
        public void showSharePanel(String title, String summary, String url, String logo, boolean needScreenShot,
                OnShareCompleteListener listener) {
            if (listener != null) {
                listener.onCancel();
            }
        }

        public String getUserKey() {
            return null;
        }

        public boolean enableShare() {
            return false;
        }

        public void downloadInstallStateChanged() {
        }
    }

    private final String name;
    private final JsBridgeListener listener;
    private WebView webView;

    public JsBridge(String name, JsBridgeListener listener) {
        this.name = name;
        this.listener = listener;
    }

    /**
     * Defines window.NAME.callback for the page's share requests.
     */
    public String getInjectScript() {
        return "(function(){var b=window." + name + "||{};b.callback=b.callback||function(s,c){};window."
                + name + "=b;})();";
    }

    /**
     * Adds the bridge object to the web view and runs the inject script in its page.
     */
    public void injectJS(WebView view) {
        if (view == null) {
            return;
        }
        if (webView != view) {
            webView = view;
            view.addJavascriptInterface(this, name + "Native");
        }
        view.loadUrl("javascript:" + getInjectScript());
    }

    /**
     * App store links ("tmastdownload://" and "tmast://") are not for the web view; they are
     * consumed here.
     */
    public boolean useQQDownloader(String url) {
        return url != null && url.startsWith("tmast");
    }

    @JavascriptInterface
    public String getUserKey() {
        return listener == null ? null : listener.getUserKey();
    }

    @JavascriptInterface
    public void shareToWXFriend(String url, String summary, String comment, String callback) {
        if (listener != null) {
            listener.shareToWXFriend(url, summary, comment, callback, callback(callback));
        }
    }

    @JavascriptInterface
    public void shareToWXTimeLine(String url, String summary, String comment, String callback) {
        if (listener != null) {
            listener.shareToWXTimeLine(url, summary, comment, callback, callback(callback));
        }
    }

    @JavascriptInterface
    public void showSharePanel(String url, String summary, String comment, String callback, boolean needScreenShot) {
        if (listener != null) {
            listener.showSharePanel(url, summary, comment, callback, needScreenShot, callback(callback));
        }
    }

    /**
     * Passes a share result to the page's script function of that name.
     */
    private JSCallback callback(final String function) {
        return new JSCallback() {
            @Override
            public void callbackShareStatus(final AdServiceListener.ShareAction action, AdServiceListener.ShareItem item) {
                final WebView view = webView;
                if (view != null && function != null) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.loadUrl("javascript:" + function + "('" + action.name() + "')");
                        }
                    });
                }
            }
        };
    }
}
