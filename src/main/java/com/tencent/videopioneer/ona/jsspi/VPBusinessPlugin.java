/*
 * Dispatches JavaScript calls from the page to native screens. handleJsRequest matches the method
 * name and builds a string array, either from fields of the JSON object in args[0] or from the raw
 * arguments. It passes that array, with the activity captured in onCreate, to
 * JumpUrlUtils.startAction, so onCreate has to run before any request arrives. Every request then
 * ends with callBack, whether it matched a method or threw, and the method returns true.
 */
package com.tencent.videopioneer.ona.jsspi;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mobileqq.webviewplugin.WebViewPlugin;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控制WebView调起native行为的JS接口
 */
public class VPBusinessPlugin extends WebViewPlugin {

    /**
     * Activity taken from the plugin runtime in onCreate and used as the context for every
     * navigation below.
     */
    private Activity mContext;

    @Override
    protected void onCreate() {
        super.onCreate();
        mContext = mRuntime.getActivity();
    }

    @Override
    protected boolean handleJsRequest(String url, String pkgName, String method, String... args) {

        try {
            // JSON branches size result by the number of keys in args[0] and then fill slots in a
            // fixed order. For example, {"detailKey":"abc"} gives the one-slot array ["abc"].
            // optString yields an empty string for an absent key.
            if ("detail".equals(method) && (args != null && args.length > 0)) {
                JSONObject json = new JSONObject(args[0]);
                int length = json.length();
                String[] result = new String[length];
                result[0] = json.optString("detailKey");
                JumpUrlUtils.startAction("detail", mContext, result);
            } else if ("profile".equals(method) && (args != null && args.length > 0)) {
                JSONObject json = new JSONObject(args[0]);
                int length = json.length();
                String[] result = new String[length];
                // Slot order is id, name, then head image, matching what the "profile" target
                // receives.
                result[0] = json.optString("personId");
                result[1] = json.optString("personName");
                result[2] = json.optString("personHead");
                JumpUrlUtils.startAction("profile", mContext, result);
            } else if ("secondclassification".equals(method) && (args != null && args.length > 0)) {
                JSONObject json = new JSONObject(args[0]);
                int length = json.length();
                String[] result = new String[length];
                result[0] = json.optString("classId");
                result[1] = json.optString("className");
                result[2] = json.optString("classtype");
                JumpUrlUtils.startAction("secondclassification", mContext, result);
            } else if ("setting".equals(method) && (args.length > 0)) {
                JumpUrlUtils.startAction("setting", mContext, args);
            } else if ("search".equals(method) && (args.length > 0)) {
                JumpUrlUtils.startAction("search", mContext, args);
            } else if ("interestFind".equals(method) && (args.length > 0)) {
                JumpUrlUtils.startAction("interestFind", mContext, args);
            } else if ("interestTag".equals(method) && (args.length > 0)) {
                JumpUrlUtils.startAction("interestTag", mContext, args);
            } else if ("secondInterestTag".equals(method) && (args != null && args.length > 0)) {
                JSONObject json = new JSONObject(args[0]);
                int length = json.length();
                String[] result = new String[length];
                result[0] = json.optString("firstClassTagId");
                result[1] = json.optString("tagName");
                result[2] = json.optString("tagType");
                JumpUrlUtils.startAction("secondclassification", mContext, result);
            } else if ("movieList".equals(method) && (args != null && args.length > 0)) {
                JSONObject json = new JSONObject(args[0]);
                int length = json.length();
                String[] result = new String[length];
                result[0] = json.optString("classId");
                result[1] = json.optString("classtype");
                JumpUrlUtils.startAction("movieList", mContext, result);
            } else if ("relativeTag".equals(method) && (args != null && args.length > 0)) {
                JSONObject json = new JSONObject(args[0]);
                int length = json.length();
                String[] result = new String[length];
                result[0] = json.optString("classId");
                result[1] = json.optString("classtype");
                JumpUrlUtils.startAction("relativeTag", mContext, result);
            } else if ("AlbumList".equals(method) && (args != null && args.length > 0)) {
                JSONObject json = new JSONObject(args[0]);
                int length = json.length();
                String[] result = new String[length];
                result[0] = json.optString("dataKey");
                JumpUrlUtils.startAction("AlbumList", mContext, result);
            } else if ("hometl".equals(method)) {
                String[] params = { "hometl"};
                JumpUrlUtils.startAction("HomeActivity", mContext, params);
            } else if ("channeltl".equals(method)) {
                String[] params = { "channeltl"};
                JumpUrlUtils.startAction("HomeActivity", mContext, params);
            } else if ("dynamictl".equals(method)) {
                String[] params = { "dynamictl"};
                JumpUrlUtils.startAction("HomeActivity", mContext, params);
            } else if ("vplusList".equals(method)) {
                JumpUrlUtils.startAction("vplusList", mContext);
            }else if ("h5".equals(method)&& (args != null && args.length > 0)) {
                JSONObject json = new JSONObject(args[0]);
                int length = json.length();
                String[] result = new String[length];
                result[0] = json.optString("url");
                // Only the url value is forwarded, in a fresh one-element array.
                String params[] = {result[0]};
                JumpUrlUtils.startAction("h5", mContext,params);
            }else if ("albumVideoList".equals(method)) {
                JSONObject json = new JSONObject(args[0]);
                int length = json.length();
                String[] result = new String[length];
                result[0] = json.optString("cid");
                String[] params = { result[0] };
                JumpUrlUtils.startAction("AlbumListActivity", mContext,params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for every method, including names not matched above.
        callBack(0);
        return true;
    }

    private void callBack(int code) {
        JSONObject info = new JSONObject();
        try {
            // The value is always the string "0", so the payload text passed to callJs under the
            // name "callback" is {"code":"0"} for every request.
            info.put("code", "0");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        callJs("callback", info.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * No activity-result handling here, and the JSONObject form of callJs is empty; callBack goes
     * through the String overload instead.
     */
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
