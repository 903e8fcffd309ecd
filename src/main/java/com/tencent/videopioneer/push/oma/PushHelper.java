/*
 * Configures and starts the push service for the current device GUID, and does nothing when the
 * GUID equals the one the previous call used. Host and port come from system properties with
 * built-in defaults. They are replaced through DebugDataConfig when the server switch reports 2,
 * and are written to PushConfig before PushManager.startPushService runs.
 */
package com.tencent.videopioneer.push.oma;

import android.text.TextUtils;

import com.tencent.oma.push.PushConfig;
import com.tencent.oma.push.PushManager;
import com.tencent.videopioneer.api.DebugDataConfig;
import com.tencent.videopioneer.component.login.GUIDManager;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.protocol.ServerSwitchManager;
import com.tencent.videopioneer.ona.utils.QQLiveLog;

public class PushHelper {

    /**
     * GUID accepted by the last call that passed the equality check; it starts null, so a null
     * GUID returns early even on the first call.
     */
    private static String mLastGuid;

    public static String getPushPlatformHostConn() {
        return System.getProperty("videopioneer.push.host", "push.service.example");
    }

    public static int getPushPlatformConnPort() {
        return Integer.getInteger("videopioneer.push.port", 7542);
    }

    public static void initPush() {
        String currentGuid = GUIDManager.getInstance().getGUID();
        if (TextUtils.equals(mLastGuid, currentGuid)) {
            return;
        }
        mLastGuid = currentGuid;

        String host = getPushPlatformHostConn();
        int port = getPushPlatformConnPort();

        if (ServerSwitchManager.getInstance().getCurServer() == 2) {
            host = DebugDataConfig.getPushHost(host);
            port = DebugDataConfig.getPushPort(port);
        }

        PushConfig.setHost(host);
        PushConfig.setPort(port);
        PushConfig.setBid("10025");
        PushConfig.setDeviceId(mLastGuid);
        PushConfig.setDebug(QQLiveLog.isDebug());

        PushManager.startPushService(QQLiveApplication.getAppContext());
    }
}
