// Stand-in for mobile QQ's web page plugin library: the activity that hosts plugins starts
// activities for them.
package com.tencent.mobileqq.webviewplugin;

import android.content.Intent;

public interface WebViewPluginContainer {
    int pluginStartActivityForResult(WebViewPlugin plugin, Intent intent, byte requestCode);
}
