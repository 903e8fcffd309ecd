package com.tencent.mobileqq.webviewplugin;

import com.tencent.videopioneer.ona.jsspi.VPJSBridgeForwardPlugin;
import com.tencent.videopioneer.ona.jsspi.VPJSBridgeSharePlugin;

/**
 * The plugins every page of the app's WebView gets; a page adds its own with insertPlugin.
 */
public class WebViewPluginConfig {
	public static final PluginInfo[] list = new PluginInfo[] {
			new PluginInfo(VPJSBridgeSharePlugin.class, "share", "kk share", "1.0"),
			new PluginInfo(VPJSBridgeForwardPlugin.class, "forward", "kk forward", "1.0")
	};
}
