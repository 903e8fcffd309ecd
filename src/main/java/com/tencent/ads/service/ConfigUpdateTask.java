/*
 * A Runnable that, when an update is due, requests an XML document from AdConfig's update url. The
 * request carries the platform, the config version and the channel id. A returned document is
 * given to AdConfig to save. The MMA refresh call then runs in every case, with a flag that says
 * whether a refresh is wanted.
 */
package com.tencent.ads.service;

import com.tencent.ads.data.AdHttpRequest;
import com.tencent.ads.network.HttpClient2;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.SLog;

import org.w3c.dom.Document;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the server's ad configuration from the update url when it is due and stores it; then
 * refreshes the MMA tracking configuration when MMA is used.
 */
class ConfigUpdateTask implements Runnable {
    private final AdConfig adConfig;
    private final boolean needRunUpdate;
    private final boolean isUseMma;
    private final boolean isFromUnLocked;

    ConfigUpdateTask(AdConfig adConfig, boolean needRunUpdate, boolean isUseMma, boolean isFromUnLocked) {
        this.adConfig = adConfig;
        this.needRunUpdate = needRunUpdate;
        this.isUseMma = isUseMma;
        this.isFromUnLocked = isFromUnLocked;
    }

    @Override
    public void run() {
        if (needRunUpdate) {
            AdHttpRequest request = new AdHttpRequest(adConfig.updateUrl);
            // The parameters identify the caller to the config server: a fixed type and platform,
            // the version AdConfig holds now, and the channel id from AdSetting.
            Map params = new HashMap();
            params.put("get_type", "videosdk");
            params.put("platform", "android");
            params.put("version", adConfig.getVersion());
            params.put("chid", String.valueOf(AdSetting.getChid()));
            request.setParams(params);
            request.setParseXml(true);
            Document document = HttpClient2.requestDocument(request);
            SLog.d("AdConfig", "config update, unlocked: " + isFromUnLocked + ", got: " + (document != null));
            // When no document comes back, the saved configuration is left as it was; the MMA step
            // below still runs.
            if (document != null) {
                adConfig.saveConfigFromXml(document);
            }
        }
        // A refresh is asked for only when MMA is in use and either a config fetch was due or the
        // device was just unlocked. For example, isUseMma true, needRunUpdate false and
        // isFromUnLocked true passes true even though nothing was fetched.
        adConfig.updateMmaConfig(isUseMma && (needRunUpdate || isFromUnLocked));
    }
}
