package com.tencent.videopioneer.ona.share.sinalogin;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.protocol.HttpGetManager;
import com.tencent.videopioneer.ona.protocol.IHttpGetTaskListener;
import com.tencent.videopioneer.views.CommonTipsView;

import java.nio.charset.StandardCharsets;

/**
 * The Sina Weibo login page that SinaWeiboEntity starts. The backend's login address leads the
 * WebView to Weibo's authorize page (open.weibo.cn, see SinaWebViewClient); after the user's grant
 * Weibo sends it to the backend's cmd=authorize address, whose answer is the account as JSON
 * (expire, access_token, screen_name). SinaLoginManager keeps it and tells its listeners.
 */
public class SinaOuthActivity extends CommonActivity {
    private static final String LOGIN_URL = "http://sns.video.example/sina_oauth?cmd=login";

    WebView webView;
    CommonTipsView tipsView;
    boolean skipNextUrl = false;
    long loginStartTime;
    long loginViewTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sina_outh);
        tipsView = (CommonTipsView) findViewById(R.id.tip_view);
        tipsView.showLoadingView(true);
        webView = (WebView) findViewById(R.id.sina_webview);
        webView.setWebViewClient(new SinaWebViewClient(this));
        webView.setWebChromeClient(new SinaWebChromeClient(this));
        loginStartTime = System.currentTimeMillis();
        webView.loadUrl(LOGIN_URL);
    }

    /** Asks the authorize address for the account (the app's GET), then reports the login on the main thread. */
    void requestAuthorize(String url) {
        final long operatingTime = System.currentTimeMillis() / 1000;
        HttpGetManager.getInstance().sendRequest(url, new IHttpGetTaskListener() {
            @Override
            public void onFinish(int taskId, final int errorCode, final byte[] result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        SinaLoginManager manager = SinaLoginManager.getInstance();
                        if (errorCode == 0 && result != null) {
                            manager.saveLoginInfo(SinaOuthActivity.this, new String(result, StandardCharsets.UTF_8), operatingTime);
                        }
                        if (manager.getAccessToken() != null) {
                            manager.onLoginSuccess();
                        } else {
                            manager.onLoginFailed(-1);
                        }
                        finish();
                    }
                });
            }
        });
    }

    /** Expires the cookies that URL's site holds, so Weibo asks for the login again. */
    void removeCookies(String url) {
        CookieManager cookies = CookieManager.getInstance();
        String cookie = cookies.getCookie(url);
        if (cookie != null) {
            for (String pair : cookie.split(";")) {
                cookies.setCookie(url, pair.split("=")[0].trim() + "=; Max-Age=0");
            }
        }
    }

    @Override
    public void onBackPressed() {
        SinaLoginManager.getInstance().onLoginCancel();
        super.onBackPressed();
    }
}
