/*
 * Shows a web page in a plugin-enabled WebView, taking its address from the launching intent:
 * either the "url" extra or the "url" parameter inside an "actionUrl" extra. onCreate checks that
 * address in parseIntent, and only then does initViews set up the plugin engine, the web and
 * chrome clients, the user agent, the login cookies and the share dialog, and start the load. The
 * url field follows the page currently shown through setUrl. Comparing it with initialUrl decides
 * whether the close button shows and what the back button does, and reload, retry and share all
 * use whatever url holds at that moment.
 */
package com.tencent.videopioneer.ona.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.webviewplugin.AuthorizeConfig;
import com.tencent.mobileqq.webviewplugin.CustomWebView;
import com.tencent.mobileqq.webviewplugin.DefaultPluginRuntime;
import com.tencent.mobileqq.webviewplugin.PluginInfo;
import com.tencent.mobileqq.webviewplugin.WebViewPlugin;
import com.tencent.mobileqq.webviewplugin.WebViewPluginConfig;
import com.tencent.mobileqq.webviewplugin.WebViewPluginContainer;
import com.tencent.mobileqq.webviewplugin.WebViewPluginEngine;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.jsspi.QQAuthorizeConfig;
import com.tencent.videopioneer.ona.jsspi.VPBusinessPlugin;
import com.tencent.videopioneer.ona.jsspi.VPCustomChromeClient;
import com.tencent.videopioneer.ona.jsspi.VPCustomWebviewClient;
import com.tencent.videopioneer.ona.jsspi.VPJSBridgeUIPlugin;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.share.ShareData;
import com.tencent.videopioneer.ona.share.ShareManager;
import com.tencent.videopioneer.ona.share.ShareUIData;
import com.tencent.videopioneer.ona.shareui.ShareIcon;
import com.tencent.videopioneer.ona.shareui.ShareIconDialog;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.views.CommonTipsView;

import java.util.HashMap;

public class VPWebViewActivity extends CommonActivity implements
		View.OnClickListener,WebViewPluginContainer,ShareManager.ShareListener,ShareIconDialog.ShareIconClickListener {
    protected CustomWebView webView;
    protected TextView titleView;
    protected CommonTipsView tipView;
    protected TextView closeButton;
    protected TextView backButton;
    protected WebViewPluginEngine pluginEngine;
    /**
     * Page currently shown: set from the intent at launch and replaced through setUrl, so reload
     * and share act on the latest page.
     */
    private String url;
    private String title;
    /**
     * Launch address kept after validation; setUrl and the back button compare against it to tell
     * whether the user has left the first page.
     */
    private String initialUrl;

    /**
     * Inserted into the engine in initViews on top of the WebViewPluginConfig.list entries; each
     * entry pairs a plugin class with a namespace string such as "view" or "action".
     */
    private PluginInfo[] plugins = new PluginInfo[] {
            new PluginInfo(VPBusinessPlugin.class, "view", "kk business", "1.0"),
            new PluginInfo(VPJSBridgeUIPlugin.class, "action", "kk ui", "1.0")
    };
    private ImageView refreshButton;
    private ShareIconDialog shareUIController;
    private ShareData shareData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview_layout);
        // With no usable URL, initViews never runs and webView, pluginEngine and shareUIController
        // stay null, which is why the lifecycle methods below null-check them.
        if(parseIntent(getIntent())) {
            initViews();
        } else {
            finish();
        }
    }

    private boolean parseIntent(Intent intent) {
        url = intent.getStringExtra("url");
        if(!TextUtils.isEmpty(url)) {
            // 有url
        } else {
            String actionUrl = intent.getStringExtra("actionUrl");
            // 解析actionurl
            HashMap params = JumpUrlUtils.parseUrlParams(actionUrl);
            // If parseUrlParams gives null, url keeps the null or empty value read above, and the
            // scheme check below then rejects it.
            if (params != null) {//填充参数
                url = (String) params.get("url");
                // The target travels as a query parameter of actionUrl, so its percent-encoding is
                // undone before the scheme check.
                url = Uri.decode(url);
            }
        }
        if(!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            initialUrl = url;
            return true;
        }
        return false;
    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.back_btn);
        // The label stays blank while on the first page; setUrl changes it to "返回" and shows the
        // close button once the page changes.
        backButton.setText("  ");
        titleView = (TextView) findViewById(R.id.webview_title);
        webView = (CustomWebView) findViewById(R.id.webview);
        tipView = (CommonTipsView) findViewById(R.id.tip_view);

        closeButton = (TextView) findViewById(R.id.close_btn);
        closeButton.setVisibility(View.GONE);

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        tipView.setOnClickListener(this);

        // The engine has to exist before the two clients because both are built around it; its
        // runtime receives this WebView and this activity as the container.
        pluginEngine = new WebViewPluginEngine(WebViewPluginConfig.list, new DefaultPluginRuntime(webView, this));
        pluginEngine.insertPlugin(plugins);
        webView.setWebViewClient(new VPCustomWebviewClient(pluginEngine));
        webView.setWebChromeClient(new VPCustomChromeClient(pluginEngine));
        webView.getSettings().setJavaScriptEnabled(true);

        // LOAD_NO_CACHE makes each load, including reloads, go to the network instead of the
        // cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 分享
        shareUIController = new ShareIconDialog(this);
        shareUIController.setCallback(this);
        shareUIController.setDefaultIconVisible2(true,true,true,false);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new WebViewRefreshClickListener(this));

        String s = webView.getSettings().getUserAgentString(); // 原来的UA
        String version = AppUtils.getAppVersionName();
        // Appends "; HFWSH /QQKK/" plus the app version name to the default user agent, so every
        // request carries the app version.
        s = s + "; HFWSH" + " /QQKK/" + version; // 生成新的UA
        webView.getSettings().setUserAgentString(s);

        // Cookies are written before loadUrl so the very first request already carries the login
        // cookies.
        syncCookies();
		webView.loadUrl(url);
        AuthorizeConfig.setClass(QQAuthorizeConfig.class);// 设置自定义的QQConfig类
        // The loading view stays up until hideTipView is called.
        tipView.showLoadingView(true);
        tipView.setVisibility(View.VISIBLE);
	}

    public CustomWebView getWebView() {
        return webView;
    }

    /**
     * Clears every cookie in the WebView store, then writes each ";"-separated piece of the login
     * cookie against the current url with path / and domain .qq.com. For example, "a=1; b=2"
     * becomes "a=1;path=/; domain=.qq.com" and "b=2;path=/; domain=.qq.com". An empty login cookie
     * leaves the store empty. onLoginChanged calls this again.
     */
    public void syncCookies() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();

        String cookieFromSsoLogin = LoginManager.getInstance().getCookie();
        if (!TextUtils.isEmpty(cookieFromSsoLogin)) {
            String[] cookies = cookieFromSsoLogin.split(";");
            for (int i = 0; i < cookies.length; i++) {
                cookieManager.setCookie(url, cookies[i].trim() + ";path=/; domain=.qq.com");
            }
        }

        CookieSyncManager.getInstance().sync();
    }

	public String getUrl() {
		return url;
	}

	/**
	 * Any address other than initialUrl shows the close button and the "返回" label; going back to
	 * initialUrl hides the button and blanks the label again. TextUtils.equals treats two nulls as
	 * equal.
	 */
	public void setUrl(String url) {
        if(!TextUtils.equals(url, initialUrl)) { //显示关闭按钮
            closeButton.setVisibility(View.VISIBLE);
            backButton.setText("返回");
        } else {
            closeButton.setVisibility(View.GONE);
            backButton.setText("  ");
        }
		this.url = url;
	}

    @Override
    protected void onResume() {
        super.onResume();
        CriticalPathLog.setPageId("VPWebViewActivity");
        MTAReport.reportUserEvent("video_pioneer_page_display");
        // WebView.onResume and onPause exist only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= 11 && webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= 11 && webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pluginEngine != null) {
            pluginEngine.onDestroy();
        }
        if (webView != null) {
            webView.destroy();
        }
        if(shareUIController != null) {
            shareUIController.setCallback(null);
            shareUIController.release();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key walks the WebView history and closes the activity only when no
        // history is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public int pluginStartActivityForResult(WebViewPlugin runtime, Intent intent, byte requestCode) {
        return WebViewPlugin.defaultPluginStartActivityForResult(this, runtime, intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes activity results to the plugin engine, pairing with pluginStartActivityForResult
        // above.
        if (WebViewPlugin.defaultPluginOnActivityResult(pluginEngine, requestCode, resultCode, intent)) {

        }
    }

    /**
     * 设置title显示的文本
     */
    public void setTitle(String title) {
        this.title = title;
        titleView.setText(this.title);
    }

    /**
     * 设置loading,error,nowifi的控制View消失
     */
    public void hideTipView() {
        tipView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the tip view (loading or error state) reloads the current url, which makes
            // it act as a retry.
            case R.id.tip_view: // 点击刷新
                if(webView != null) {
                    webView.loadUrl(url);
                }
                break;
            case R.id.back_btn:
                // Unlike the system back key, this button closes the activity while on initialUrl
                // even if the WebView still has history.
                if(webView != null && webView.canGoBack() && !TextUtils.equals(initialUrl, url)) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.close_btn:
                finish();
                break;
        }
    }

    /**
     * 重新设置cookie
     */
    public void onLoginChanged(String changeFlag) {
        syncCookies();
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    /**
     * Passing false does nothing, so an open dialog is not hidden.
     */
    public void enableShare(boolean enabled) {
        if(enabled) {
            if(!shareUIController.isShowing())
                shareUIController.show();
        }
    }

    @Override
    public void onShareSuccess(int platformId, ShareData shareData, ShareUIData shareUiData) {

    }

    @Override
    public void onShareFailed(int platformId, int errCode, ShareData shareData, ShareUIData shareUiData) {

    }

    @Override
    public void onShareCanceled(int platformId, ShareData shareData, ShareUIData shareUiData) {

    }

    @Override
    public void onAuthenticationFailed(int platformId, int errCode, ShareData shareData, ShareUIData shareUiData) {

    }

    @Override
    public void onLoginCanceled(int platformId, ShareData shareData, ShareUIData shareUiData) {

    }

    @Override
    public void onLoginFailed(int platformId, int errCode, ShareData shareData, ShareUIData shareUiData) {

    }
    /*-----------------------接口ShareIconDialog.ShareIconClickListener----------------------------*/
    @Override
    public boolean onShareIconClick(int actionId, ShareIcon shareIcon) {
        if(actionId == 107) { // 刷新
            if(webView != null) {
                webView.loadUrl(url);
            }
        } else {
            // Default share data is built from the title and the current url only when none was
            // supplied through setShareData. It is then kept, so later shares reuse it even after
            // url changes.
            if(shareData == null) {
                shareData = new ShareData();
                shareData.setTitle(title);
                shareData.setShareUrl("");
                shareData.setTargetUrl(url);
            }
            ShareUIData shareUIData = new ShareUIData(ShareUIData.UIType.ActivityEdit,true);
            ShareManager.getInstance().share(this, shareIcon.getId(),shareData,shareUIData);
            // The listener is added after each share; its callbacks in this class are empty.
            ShareManager.getInstance().addListener(this);

        }
        // Returns true for every action id.
        return true;
    }
}
