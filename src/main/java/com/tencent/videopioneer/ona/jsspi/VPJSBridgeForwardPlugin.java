/*
 * Bridge plugin that keeps the base lifecycle in onCreate and onDestroy and reports every
 * JavaScript request as handled by returning true without acting on it. Its activity-result and
 * callJs hooks do nothing.
 */
package com.tencent.videopioneer.ona.jsspi;

import android.content.Intent;

import com.tencent.mobileqq.webviewplugin.WebViewPlugin;

import org.json.JSONObject;

public class VPJSBridgeForwardPlugin extends WebViewPlugin{
    
    
    @Override
    protected void onCreate() {
        super.onCreate();
        
    }

    @Override
    protected boolean handleJsRequest(String url, String pkgName, String method, String... args) {
       
       
        
        return true;
    }
    
    
   

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
    }

    
  
    @Override
    public void startActivityForResult(Intent intent, byte requestByPlugin) {
        
    }

    @Override
    public void onActivityResult(Intent data, byte requestByPlugin, int resultCode) {
        
    }

    @Override
    public void callJs(String methodName, JSONObject result) {
        
    }

    
}
