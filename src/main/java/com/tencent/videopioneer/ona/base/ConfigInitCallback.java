/*
 * Reloads app config through AppConfig.initConfig whenever ForegroundMonitor.notifyInit fires,
 * because AppInitManager registers it when that class loads.
 */
package com.tencent.videopioneer.ona.base;

import android.content.Context;

import com.tencent.videopioneer.ona.appconfig.AppConfig;

final class ConfigInitCallback implements ForegroundMonitor.InitListener {
    @Override
    public void onInit(final Context context) {
        AppConfig.initConfig();
    }
}
