package com.tencent.ads.service;

import android.text.TextUtils;

import com.tencent.ads.data.AdConstants;
import com.tencent.ads.data.AdHttpRequest;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.ReportClickItem;
import com.tencent.ads.data.ReportItem;
import com.tencent.ads.network.HttpClient2;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.DeviceUtils;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.view.AdRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends what the ad classes report: exposure pings of the ad server's report urls as the ad
 * plays, click pings, empty-order pings, the steps where a request failed, the monitor record
 * and errors. Everything is sent on the AdTaskScheduler thread.
 */
public class AdReporter {

    /**
     * GETs the url in the background; the answer is not read.
     */
    public static void pingUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AdTaskScheduler.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SLog.d("AdReporter", "ping " + url);
                HttpClient2.request(new AdHttpRequest(url));
            }
        });
    }

    private static void post(final String url, final Map params) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AdTaskScheduler.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdHttpRequest request = new AdHttpRequest(url);
                request.setUsePost(true);
                request.setParams(params);
                HttpClient2.request(request);
            }
        });
    }

    private static void pingDue(ReportItem report, boolean due) {
        if (report != null && due && !report.isPinged()) {
            report.setPinged(true);
            pingUrl(report.getUrl());
        }
    }

    private static boolean isDue(ReportItem report, AdItem item, int position, boolean immediate, boolean lastFrame) {
        if (report == null) {
            return false;
        }
        int time = report.getReportTime() * 1000;
        return immediate || position >= time || (lastFrame && time <= item.getDuration());
    }

    /**
     * Sends the exposure pings of the item at index whose report time (seconds into the item) is
     * reached at position (milliseconds into the item). immediate sends them all at once (pause
     * and rich media ads); lastFrame sends those that the item's end reaches. Each is sent once.
     */
    public static void pingExposure(AdRequest adRequest, int index, int position, boolean immediate, boolean lastFrame) {
        if (adRequest == null || adRequest.getAdResponse() == null) {
            return;
        }
        AdItem[] items = adRequest.getAdResponse().getAdItemArray();
        if (items == null || index < 0 || index >= items.length) {
            return;
        }
        AdItem item = items[index];
        pingDue(item.getReportItem(), isDue(item.getReportItem(), item, position, immediate, lastFrame));
        ReportItem[][] groups = {item.getReportUrlOthers(), item.getReportUrlSdks()};
        for (ReportItem[] group : groups) {
            if (group != null) {
                for (ReportItem report : group) {
                    pingDue(report, isDue(report, item, position, immediate, lastFrame));
                }
            }
        }
    }

    /**
     * An empty order is reported through its own report url, so the server counts the slot.
     */
    public static void pingEmptyAd(AdResponse adResponse, AdItem adItem) {
        if (adItem != null && adItem.getReportItem() != null) {
            pingDue(adItem.getReportItem(), true);
        }
    }

    /**
     * The third-party click pings of an item, sent when it is clicked.
     */
    public static void pingClick(ReportClickItem[] clickItems, boolean landing) {
        if (clickItems == null) {
            return;
        }
        for (ReportClickItem item : clickItems) {
            pingUrl(item.getUrl());
        }
    }

    /**
     * The parameters a click url gets: which order of which answer was clicked.
     */
    public static Map buildClickParams(AdResponse adResponse, int orderIndex) {
        Map params = new HashMap();
        params.put("index", String.valueOf(orderIndex));
        if (adResponse != null) {
            params.put("aid", adResponse.getAid());
            params.put("tpid", adResponse.getTpid());
        }
        params.put("chid", String.valueOf(AdSetting.getChid()));
        return params;
    }

    /**
     * The ad document request of an aid found beforehand.
     */
    public static Map createRequestParams(AdRequest adRequest, String aid, String oaid, String duration) {
        Map params = new HashMap();
        params.put("ty", "web");
        params.put("device", DeviceUtils.getDevice());
        params.put("from", AdConstants.FROM);
        params.put("v", DeviceUtils.getSdkVersion());
        params.put("pf", DeviceUtils.getPf());
        params.put("appversion", DeviceUtils.getAppVersion());
        params.put("chid", String.valueOf(AdSetting.getChid()));
        params.put("openudid", DeviceUtils.getOpenUdid());
        params.put("aid", aid);
        params.put("oaid", oaid);
        params.put("duration", duration);
        if (adRequest != null) {
            params.put("vid", adRequest.getVid());
            params.put("coverid", adRequest.getCid());
            params.put("pu", String.valueOf(adRequest.getPu()));
            params.put("defn", adRequest.getFmt());
            params.put("guid", adRequest.getGuid());
            params.put("uin", adRequest.getUin());
            params.put("mid", adRequest.getMid());
            params.put("sdtfrom", adRequest.getSdtfrom());
            params.put("typeid", String.valueOf(adRequest.getTypeId()));
            if (adRequest.getOtherInfoMap() != null) {
                params.putAll(adRequest.getOtherInfoMap());
            }
        }
        return params;
    }

    private static Map stepParams(AdRequest adRequest, int code) {
        Map params = new HashMap();
        params.put("step", String.valueOf(code));
        params.put("chid", String.valueOf(AdSetting.getChid()));
        if (adRequest != null) {
            params.put("vid", adRequest.getVid());
            params.put("adtype", String.valueOf(adRequest.getAdType()));
            params.put("requestid", adRequest.getRequestId());
        }
        return params;
    }

    /**
     * A failure before the ad document was requested.
     */
    public static void pingRequestStep(AdRequest adRequest, int code) {
        pingUrl(HttpClient2.appendParams(AdConfig.getInstance().getLogUrl(), stepParams(adRequest, code), true, null));
    }

    /**
     * A failure of an order of the answer.
     */
    public static void pingOrderStep(AdItem adItem, AdRequest adRequest, int code) {
        Map params = stepParams(adRequest, code);
        if (adItem != null) {
            params.put("oid", String.valueOf(adItem.getOid()));
        }
        pingUrl(HttpClient2.appendParams(AdConfig.getInstance().getLogUrl(), params, true, null));
    }

    public static void pingMonitor(AdMonitor adMonitor) {
        if (adMonitor == null) {
            return;
        }
        Map params = new HashMap();
        params.put("data", adMonitor.toJson().toString());
        post(AdConfig.getInstance().getMonitorUrl(), params);
    }

    public static void reportEvent(String id, String event) {
        Map params = new HashMap();
        params.put("oid", id);
        params.put("event", event);
        pingUrl(HttpClient2.appendParams(AdConfig.getInstance().getLogUrl(), params, true, null));
    }

    public static void reportError(String tag, int code) {
        Map params = new HashMap();
        params.put("tag", tag);
        params.put("code", String.valueOf(code));
        pingUrl(HttpClient2.appendParams(AdConfig.getInstance().getFeedbackUrl(), params, true, null));
    }

    public static void reportException(Throwable e, String where) {
        SLog.e("AdReporter", where, e);
        Map params = new HashMap();
        params.put("where", where);
        params.put("exception", String.valueOf(e));
        post(AdConfig.getInstance().getExceptionUrl(), params);
    }
}
