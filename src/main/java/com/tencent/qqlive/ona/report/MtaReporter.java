/*
 * Sends a named analytics event. reportEvent fills a Properties set with fixed values, page and
 * video context from ReportContext, app version, device and channel data, then adds the caller's
 * key-value pairs, logs the set when logging is on, and passes key and properties with the
 * application context to com.tencent.omg.a.b.a. The method is static synchronized, so concurrent
 * calls run one at a time.
 */
package com.tencent.qqlive.ona.report;

import android.os.Build;

import com.tencent.videopioneer.ona.appconfig.ChannelConfig;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.utils.DeviceInfo;
import com.tencent.videopioneer.ona.utils.Logger;

import java.util.Properties;

/**
 * MTA事件上报相关帮助类
 */

public class MtaReporter {

    /**
     * 上报事件
     */
    public static synchronized void reportEvent(String key, String... keyValue) {
        // A null event key is dropped silently.
        if (key == null) {
            return;
        }
        Properties propos = new Properties();
        propos.setProperty("pt", "8");
        propos.setProperty("page_step", "" + ReportContext.getPageStep());
        propos.setProperty("page_id", ReportContext.getPageId());
        propos.setProperty("ref_page_id", ReportContext.getRefPageId());
        propos.setProperty("is_auto", "1");
        propos.setProperty("app_ver", DeviceInfo.versionName);
        propos.setProperty("vid", ReportContext.getVid());
        propos.setProperty("cid", ReportContext.getCid());
        propos.setProperty("lid", ReportContext.getLid());
        propos.setProperty("pid", ReportContext.getPid());
        propos.setProperty("imei", DeviceInfo.getImei());
        propos.setProperty("os", "android");
        propos.setProperty("os_version", "" + Build.VERSION.SDK_INT);
        propos.setProperty("call_type", ReportContext.getCallType());
        propos.setProperty("from", ReportContext.getFrom());
        propos.setProperty("channel_id", "" + ChannelConfig.getInstance().getChannelId());
        propos.setProperty("app_start_time", "" + ReportContext.getAppStartTime());

        // keyValue is read as alternating key and value; an odd trailing element is ignored, e.g.
        // ("a","1","b") adds only a=1. Pairs with a null key or value are skipped, and a caller
        // key equal to a default name replaces that default.
        if (keyValue != null && keyValue.length >= 2) {
            for (int i = 0; i < ((keyValue.length / 2) * 2); i += 2) {
                String k = keyValue[i];
                String v = keyValue[i + 1];
                if (k != null && v != null) {
                    propos.setProperty(k, v);
                }
            }
        }

        if (Logger.isLogEnabled() && propos != null && key != null) {
            Logger.info("MTAReport", key + ":" + propos.toString());
        }
        com.tencent.omg.a.b.a(QQLiveApplication.getAppContext(), key, propos);

    }
}
