/*
 * Web client that routes navigation and resource loading for a VPWebViewActivity.
 * shouldOverrideUrlLoading sends an http(s) link to OfflineResourceManager when a local copy
 * exists. Otherwise it loads the link itself and records it on the activity, and a request for the
 * already recorded URL becomes a back step. shouldInterceptRequest answers the bridge script URL
 * from the bundled jsbridge.js asset; other URLs are offered to the offline manager first, then to
 * the default client. The same object receives offline load progress through loaded and shows it
 * as toasts.
 */
package com.tencent.videopioneer.ona.jsspi;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.biz.common.offline.OfflineResourceManager;
import com.tencent.biz.common.loader.ResourceLoadListener;
import com.tencent.mobileqq.webviewplugin.CustomWebViewClient;
import com.tencent.mobileqq.webviewplugin.WebViewPluginEngine;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.videopioneer.ona.activity.VPWebViewActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 监听webview的生命周期
 * 
 */
public class VPCustomWebviewClient extends CustomWebViewClient implements
        ResourceLoadListener {

    /**
     * Host activity from the engine runtime; the casts below assume it is a VPWebViewActivity.
     */
    private Context mContext;

    public VPCustomWebviewClient(WebViewPluginEngine engine) {
        super(engine);
        mContext = engine.getRuntime().getActivity();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
    	 Log.i("Text", "shouldOverrideUrlLoading:" + url);
         // URL the activity last recorded, compared with the target to detect a repeat request.
         String cur =((VPWebViewActivity) mContext).getUrl();
    	 if (url.startsWith("http://") || url.startsWith("https://")) {
         	
         	if (OfflineResourceManager.getInstance().isResourceAvailable(
                     mContext, url)) {
         		OfflineResourceManager.getInstance().loadResource(mContext, url, this);
         	}else{
         		if(cur == null || url == null || (!url.equals(cur))){
         			view.loadUrl(url);
         			((VPWebViewActivity) mContext).setUrl(url);
         		}else if(url.equals(cur)){
         			((VPWebViewActivity) mContext).getWebView().goBack();
         			return true;
         		}
         	}
        }
        
    	
        // Non-http schemes and the offline and new-URL paths all reach the base class, whose
        // result is returned; an exception there is printed and yields false.
        boolean ret = false;
        try {
            ret = super.shouldOverrideUrlLoading(view, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ((VPWebViewActivity) mContext).hideTipView();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        
          
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        Log.i("Text", "shouldInterceptRequest:" + url);
        WebResourceResponse wResponse = null;
        // Matching uses contains, so any URL holding the bridge script address gets the local
        // asset with MIME type "javascript"; if the asset cannot be opened, wResponse stays null.
        if (url.contains("http://cdn.example/jsapi/bridgeapi.js")) {
            // 用本地的jsbridge.js替换该脚本
            InputStream is = null;
            try {
                is = mContext.getAssets().open("jsbridge.js");
                wResponse = new WebResourceResponse("javascript", "UTF-8", is);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
        	// 加载URL
            wResponse = OfflineResourceManager.getInstance().loadResource(
                    mContext, url, 0, this);
            Log.i("Text", "wResponse:" + wResponse);
            if (wResponse != null) {

            	 ((Activity) mContext).runOnUiThread(new Runnable() {
                     
                     @Override
                     public void run() {
                         
                     }
                 });
            } else {
                wResponse = super.shouldInterceptRequest(view, url);
            }

        }
      
          
        return wResponse;
    }

    @Override
    public void loaded(String url, int result, int errorType) {

        // errorType picks the message. 2 reports conversion to a local address, 5 the start of a
        // download, and 6 its end, split by result 0 (unpacked) and -1 (refreshed). Other values
        // show nothing.
        if (errorType == 2) {
            Toast.makeText(mContext, "转换为本地地址:" + url, Toast.LENGTH_SHORT).show();
        } else if (errorType == 5) {
            Toast.makeText(mContext, "开始下载:" + url, Toast.LENGTH_SHORT).show();
        } else if (errorType == 6) {
            if (result == 0) {
                Toast.makeText(mContext, "下载并解压完成:" + url, Toast.LENGTH_SHORT)
                        .show();
            } else if (result == -1) {

                Toast.makeText(mContext, "下载完成并刷新:" + url, Toast.LENGTH_SHORT)
                        .show();

            }
        }

    }

}
