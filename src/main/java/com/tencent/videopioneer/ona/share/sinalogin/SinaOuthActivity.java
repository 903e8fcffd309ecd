package com.tencent.videopioneer.ona.share.sinalogin;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.views.CommonTipsView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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

    /** Runs off the main thread: asks the authorize address for the account, then reports the login. */
    void requestAuthorize(String url) {
        final long operatingTime = System.currentTimeMillis() / 1000;
        String account = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                }
                in.close();
                account = out.toString("UTF-8");
            }
        } catch (Exception e) {
            Logger.error("SinaOuthActivity", e.toString());
        }
        final String answer = account;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                SinaLoginManager manager = SinaLoginManager.getInstance();
                if (answer != null) {
                    manager.saveLoginInfo(SinaOuthActivity.this, answer, operatingTime);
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
