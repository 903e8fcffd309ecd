// Stand-in for mobile QQ's web page plugin library: one plugin that pages call by its namespace.
// Activity results come back through the request code (plugin index << 8 | the plugin's own code).
package com.tencent.mobileqq.webviewplugin;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public abstract class WebViewPlugin {
    public DefaultPluginRuntime mRuntime;
    int index;

    protected void onCreate() {
    }

    protected void onDestroy() {
    }

    protected boolean handleJsRequest(String url, String pkgName, String method, String... args) {
        return false;
    }

    public void startActivityForResult(Intent intent, byte requestCode) {
        Activity activity = mRuntime.getActivity();
        if (activity instanceof WebViewPluginContainer) {
            ((WebViewPluginContainer) activity).pluginStartActivityForResult(this, intent, requestCode);
        }
    }

    public void onActivityResult(Intent data, byte requestCode, int resultCode) {
    }

    /** Calls the page's function FUNC with ARGS, each passed as a JavaScript string. */
    public void callJs(String func, String... args) {
        StringBuilder js = new StringBuilder("javascript:").append(func).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                js.append(',');
            }
            js.append(JSONObject.quote(args[i]));
        }
        js.append(");");
        if (mRuntime != null && mRuntime.getWebView() != null) {
            mRuntime.getWebView().loadUrl(js.toString());
        }
    }

    public void callJs(String func, JSONObject result) {
        callJs(func, result == null ? "" : result.toString());
    }

    public static int defaultPluginStartActivityForResult(Activity activity, WebViewPlugin plugin, Intent intent, byte requestCode) {
        int code = ((plugin.index & 0x7f) << 8) | (requestCode & 0xff);
        activity.startActivityForResult(intent, code);
        return code;
    }

    public static boolean defaultPluginOnActivityResult(WebViewPluginEngine engine, int requestCode, int resultCode, Intent data) {
        WebViewPlugin plugin = engine == null ? null : engine.getPlugin(requestCode >> 8);
        if (plugin == null) {
            return false;
        }
        plugin.onActivityResult(data, (byte) (requestCode & 0xff), resultCode);
        return true;
    }
}
