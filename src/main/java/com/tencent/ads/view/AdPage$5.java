package com.tencent.ads.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.tencent.ads.js.BridgeWebViewClient;
import com.tencent.ads.js.JsBridge;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

class AdPage$5 extends BridgeWebViewClient {
    final AdPage val$adPage;
    private boolean isLoadFinished;
    private boolean isPageError;
    private boolean isRedirect;

    AdPage$5(AdPage adPage, JsBridge bridge) {
        super(bridge);
        this.val$adPage = adPage;
    }

    @Override
    public InputStream getImportJsStream(String uri) {
        InputStream stream = null;
        try {
            // The inject script is served as UTF-8 bytes; if encoding fails, the error is logged
            // and null is returned.
            stream = new ByteArrayInputStream(this.val$adPage.mJsBridge.getInjectScript().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            SLog.e("AdPage", "generate inject js error: " + e);
        }
        return stream;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        SLog.d("onPageFinished:" + url);
        // A finish reached during a redirect does not count as loaded, so endLoadLp runs only for
        // the final page. The flag is cleared either way for the next load.
        if (!this.isRedirect) {
            this.isLoadFinished = true;
            if (this.val$adPage.mAdQuality != null) {
                this.val$adPage.mAdQuality.endLoadLp();
            }
        }
        this.isRedirect = false;
        // 4 is View.INVISIBLE: the back button hides when there is no history.
        if (!view.canGoBack()) {
            this.val$adPage.mImgBtnPrevious.setVisibility(4);
        }
        // After an error, the title, error layout and hidden web view stay as onReceivedError left
        // them.
        if (!this.isPageError) {
            this.val$adPage.mLastTitle = view.getTitle();
            this.val$adPage.titleView.setText(this.val$adPage.mLastTitle);
            if (this.val$adPage.mLnrError != null && this.val$adPage.mLnrError.getVisibility() == 0) {
                this.val$adPage.mLnrError.setVisibility(8);
            }
            if (!(this.val$adPage.mWebView == null || this.val$adPage.mWebView.getVisibility() == 0)) {
                this.val$adPage.mWebView.setVisibility(0);
            }
        }
        this.val$adPage.dismissLoadingView();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.isLoadFinished = false;
        this.isPageError = false;
        SLog.d("onPageStarted:" + url);
        AdPage adPage = this.val$adPage;
        boolean hasShareInfo = this.val$adPage.shareInfo != null;
        adPage.updateRightImgButton(hasShareInfo, this.val$adPage.mImgBtnRight, true);
        this.val$adPage.titleView.setText("正在载入...");
        this.val$adPage.showLoadingView();
        this.val$adPage.mHandler.sendEmptyMessageDelayed(1003, 3000);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (this.val$adPage.mAdQuality != null) {
            this.val$adPage.mAdQuality.endLoadLp();
        }
        // Read by onPageFinished to keep the error page. mErrorType is 1 here and 2 for filtered
        // URLs.
        this.isPageError = true;
        SLog.d("AdPage", "onReceivedError: " + failingUrl);
        this.val$adPage.titleView.setText(null);
        this.val$adPage.mErrorType = 1;
        this.val$adPage.showErrorPage();
        this.val$adPage.mWebView.setVisibility(4);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        SLog.d("shouldOverrideUrlLoading: " + url);
        WebView.HitTestResult hitTestResult = view.getHitTestResult();
        // Type 0 is UNKNOWN_TYPE, meaning no touch target. Only a real click shows the back button
        // and calls endLoadLp.
        if (hitTestResult != null && hitTestResult.getType() != 0) {
            SLog.d("shouldOverrideUrlLoading CLICK ");
            this.val$adPage.mImgBtnPrevious.setVisibility(0);
            if (this.val$adPage.mAdQuality != null) {
                this.val$adPage.mAdQuality.endLoadLp();
            }
        }
        // A URL requested before the current page finished counts as a redirect. This suppresses
        // doMindPing here and endLoadLp in onPageFinished.
        if (!this.isLoadFinished) {
            this.isRedirect = true;
        }
        // Filtered URLs show error type 2 and are never loaded.
        if (Utils2.isUrlFiltered(url)) {
            this.val$adPage.mErrorType = 2;
            this.val$adPage.showErrorPage();
        } else if (Utils2.isHttpUrl(url)) {
            if (!this.isRedirect && this.val$adPage.isMindClick(url)) {
                this.val$adPage.doMindPing();
            }
            // A new HTTP load clears an earlier error state and makes the web view visible again.
            if (this.isPageError) {
                if (this.val$adPage.mLnrError != null) {
                    this.val$adPage.mLnrError.setVisibility(8);
                }
                this.val$adPage.mWebView.setVisibility(0);
            }
            this.val$adPage.titleView.setText("正在载入...");
            this.isPageError = false;
            view.loadUrl(url);
        } else {
            // Non-HTTP URLs are handed to another app via ACTION_VIEW. Any failure, such as no
            // handler, is swallowed.
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                this.val$adPage.mContext.startActivity(intent);
            } catch (Throwable e) {
                // ignored: no app can open this URL
            }
        }
        // Always true: each URL is blocked, loaded through loadUrl or handed off.
        return true;
    }
}
