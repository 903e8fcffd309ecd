/*
 * Handles share requests from web pages. onCreate builds a ShareIconDialog on the runtime activity
 * and makes this plugin its click callback. A four-argument "share" call stores the page's share
 * data in mShareData and shows the dialog. Picking an icon hands that data and the icon's id to
 * ShareManager and registers this plugin as a share listener. onDestroy detaches the dialog
 * callback, releases the dialog and removes the listener.
 */
package com.tencent.videopioneer.ona.jsspi;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mobileqq.webviewplugin.WebViewPlugin;
import com.tencent.videopioneer.ona.share.ShareData;
import com.tencent.videopioneer.ona.share.ShareManager;
import com.tencent.videopioneer.ona.share.ShareUIData;
import com.tencent.videopioneer.ona.shareui.ShareIcon;
import com.tencent.videopioneer.ona.shareui.ShareIconDialog;

import org.json.JSONObject;

/**
 * 处理网页发起的分享请求
 */
public class VPJSBridgeSharePlugin extends WebViewPlugin implements ShareManager.ShareListener, ShareIconDialog.ShareIconClickListener{
    
    /**
     * Created once in onCreate and reused for every share request until onDestroy releases it.
     */
    private ShareIconDialog shareDialog;
    /**
     * Replaced on each "share" call and read when an icon is picked, so the dialog shares the most
     * recent page data.
     */
    private ShareData mShareData;
    
    @Override
    protected void onCreate() {
        super.onCreate();
        shareDialog = new ShareIconDialog((Activity) mRuntime.context);
        shareDialog.setCallback(this);
       
    }

    @Override
    protected boolean handleJsRequest(String url, String pkgName, String method, String... args) {
        
        
        
        
        // Arguments map in fixed order to picture, raw title, title and summary; "share" with any
        // other count does nothing.
        if ("share".equals(method) && (args.length == 4)) {
            mShareData = new ShareData();
            mShareData.setSinglePicture(args[0]);
            mShareData.setRawTitle(args[1]);
            mShareData.setTitle(args[2]);
            mShareData.setSummary(args[3]);
            // The data is replaced even when the dialog is already visible, so a later pick uses
            // the newer values.
            if(!shareDialog.isShowing())
                shareDialog.show();
        } else if ("shareToQQ".equals(method) && (args.length == 4)) {
            
        } else if ("shareToZone".equals(method) && (args.length == 1)) {
          
        } else if ("shareToFriend".equals(method) && (args.length == 1)) {
           
        } else if ("shareToWeixin".equals(method) && (args.length == 1)) {
          
        }
        
        return true;
    }
    
    
   

    @Override
    protected void onDestroy() {
        // The callback is cleared before release so the dialog can no longer call into this
        // plugin.
        if(shareDialog != null) {
            shareDialog.setCallback((ShareIconDialog.ShareIconClickListener) null);
            shareDialog.release();
        }
        // Undoes the listener registration made in onShareIconClick.
        ShareManager.getInstance().removeListener(this);
        super.onDestroy();
        
    }

    
    
    @Override
    public boolean onShareIconClick(int position, ShareIcon shareIcon) {
        // Shares through an ActivityEdit UI, with mShareData as filled by the latest "share"
        // request.
        ShareUIData uidata = new ShareUIData(ShareUIData.UIType.ActivityEdit, true);
        ShareManager.getInstance().share((Activity) mRuntime.context, shareIcon.getId(), mShareData, uidata);
        // Registered on each icon click rather than in onCreate, so the listener only exists once
        // sharing has started.
        ShareManager.getInstance().addListener(this);
        return true;
    }

    /**
     * Share outcome callbacks take no action; the page gets no result back through this plugin.
     */
    @Override
    public void onShareSuccess(int feature, ShareData data, ShareUIData uidata) {
        
    }

    @Override
    public void onShareFailed(int feature, int platform, ShareData data, ShareUIData uidata) {
        
    }

    @Override
    public void onShareCanceled(int platform, ShareData data, ShareUIData uidata) {
        
    }

    @Override
    public void onAuthenticationFailed(int feature, int platform, ShareData data, ShareUIData uidata) {
        
    }

    @Override
    public void onLoginCanceled(int platform, ShareData data, ShareUIData uidata) {
        
    }

    @Override
    public void onLoginFailed(int platform, int feature, ShareData data, ShareUIData uidata) {
        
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
