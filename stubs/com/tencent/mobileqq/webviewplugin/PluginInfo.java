// Stand-in for mobile QQ's web page plugin library: a plugin class and the namespace that pages
// call it by (jsbridge://NAMESPACE/METHOD?p=ARG&p=ARG...).
package com.tencent.mobileqq.webviewplugin;

public class PluginInfo {
    public final Class<? extends WebViewPlugin> classType;
    public final String namespace;
    public final String desc;
    public final String version;

    public PluginInfo(Class<? extends WebViewPlugin> classType, String namespace, String desc, String version) {
        this.classType = classType;
        this.namespace = namespace;
        this.desc = desc;
        this.version = version;
    }
}
