/*
 * Drives the Sina authorization WebView. URLs containing "cmd=authorize" are stopped and handed,
 * wrapped in an AuthorizeUrlTask, to TempThreadManager. Pages under the Weibo open-platform prefix
 * are loaded after their cookies are removed. A load error shows a toast and usually the bundled
 * error page. The activity's skipNextUrl flag, shared by onPageStarted and
 * shouldOverrideUrlLoading, makes the override ignore one URL after an authorize URL has been
 * handled.
 */
package com.tencent.videopioneer.ona.share.sinalogin;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.appconfig.AppConfig;
import com.tencent.videopioneer.ona.utils.Logger;

class SinaWebViewClient extends WebViewClient {

    final SinaOuthActivity activity;
    SinaWebViewClient(SinaOuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.info("SinaOuthActivity", "onPageStarted:" + url);
        // A page start on an authorize URL is routed through the override logic too. The flag is
        // then set so that the next override call is ignored and the URL is not handed off twice.
        if (url.contains("cmd=authorize")) {
            shouldOverrideUrlLoading(view, url);
            activity.skipNextUrl = true;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Toast.makeText(activity, AppConfig.getConfigTips("share_authentication_fail",R.string.share_authentication_fail),Toast.LENGTH_LONG).show();
        // -10 is WebViewClient.ERROR_UNSUPPORTED_SCHEME; for that error only the toast appears and
        // the current page stays.
        if (errorCode != -10) {
            activity.webView.setVisibility(View.VISIBLE);
            activity.webView.loadUrl("file:///android_asset/error.html");
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.info("SinaOuthActivity", "onPageFinished url = " + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.info("SinaOuthActivity", "shouldOverrideUrlLoading url = " + url);
        // One-shot skip: clears the flag and ignores this URL.
        if (activity.skipNextUrl) {
            activity.skipNextUrl = false;
        } else if (url.contains("cmd=authorize")) {
            Logger.info("SinaOuthActivity", "end rediect, to get authorizeUrl");
            // Stopping the load keeps the WebView off the authorize page while the task passes the
            // URL on. Setting the flag keeps the following callback from processing it again.
            activity.webView.stopLoading();
            TempThreadManager.getInstance().execute(new AuthorizeUrlTask(this, url));
            activity.skipNextUrl = true;
        } else if (url.startsWith("https://open.weibo.cn/")) {
            Logger.info("SinaOuthActivity", "remove cookie and load login page");
            activity.removeCookies(url);
            activity.webView.loadUrl(url);
            activity.loginViewTime = System.currentTimeMillis();
            Logger.info("SinaOuthActivity", "end get login view time = " + String.valueOf(activity.loginViewTime));
            Logger.info("SinaOuthActivity", "get login view time = " + String.valueOf(activity.loginViewTime - activity.loginStartTime));
            activity.webView.setVisibility(View.VISIBLE);
        }
        // Returning true means the WebView never loads a URL by itself. Only the login branch
        // loads anything, through loadUrl; all other URLs are dropped.
        return true;
    }
}
