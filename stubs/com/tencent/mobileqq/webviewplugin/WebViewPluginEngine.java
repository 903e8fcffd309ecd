// Stand-in for mobile QQ's web page plugin library: creates the plugins of a page and routes each
// jsbridge://NAMESPACE/METHOD?p=ARG&p=ARG... request of the page to the plugin of that namespace.
package com.tencent.mobileqq.webviewplugin;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class WebViewPluginEngine {
    private final DefaultPluginRuntime runtime;
    private final List<PluginInfo> infos = new ArrayList<PluginInfo>();
    private final List<WebViewPlugin> plugins = new ArrayList<WebViewPlugin>();

    public WebViewPluginEngine(PluginInfo[] list, DefaultPluginRuntime runtime) {
        this.runtime = runtime;
        insertPlugin(list);
    }

    public DefaultPluginRuntime getRuntime() {
        return runtime;
    }

    public synchronized void insertPlugin(PluginInfo[] list) {
        if (list == null) {
            return;
        }
        for (PluginInfo info : list) {
            try {
                WebViewPlugin plugin = info.classType.newInstance();
                plugin.mRuntime = runtime;
                plugin.index = plugins.size();
                infos.add(info);
                plugins.add(plugin);
                plugin.onCreate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    synchronized WebViewPlugin getPlugin(int index) {
        return index >= 0 && index < plugins.size() ? plugins.get(index) : null;
    }

    /** True when URL is a bridge request that a plugin took; PAGEURL is the page that sent it. */
    public boolean handleRequest(String pageUrl, String url) {
        if (url == null || !url.startsWith("jsbridge://")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String namespace = uri.getHost();
        List<String> segments = uri.getPathSegments();
        String method = segments.isEmpty() ? "" : segments.get(0);
        List<String> args = uri.getQueryParameters("p");
        if (!AuthorizeConfig.getInstance().hasCommandRight(pageUrl, namespace)) {
            return true;
        }
        List<WebViewPlugin> targets = new ArrayList<WebViewPlugin>();
        synchronized (this) {
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get(i).namespace.equals(namespace)) {
                    targets.add(plugins.get(i));
                }
            }
        }
        for (WebViewPlugin plugin : targets) {
            if (plugin.handleJsRequest(url, namespace, method, args.toArray(new String[args.size()]))) {
                return true;
            }
        }
        return true;
    }

    public synchronized void onDestroy() {
        for (WebViewPlugin plugin : plugins) {
            plugin.onDestroy();
        }
        plugins.clear();
        infos.clear();
    }
}
