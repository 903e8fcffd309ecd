/*
 * Keeps report context in static fields, read by MtaReporter when it builds event properties. Only
 * vid, cid, pid and lid have setters here. The vid, pid, from, cid and lid getters turn null or
 * empty into an empty string, so setting null is allowed and callers still get a non-null value;
 * the other getters return the field unchanged.
 */
package com.tencent.qqlive.ona.report;

import android.text.TextUtils;

/**
 * 全局属性相关类
 */

public class ReportContext {
    private static String pageId = "";
    private static String refPageId = "";
    private static String pageTitle = "";
    private static int pageStep = 0;
    private static String callType = "";
    private static String vid = "";
    private static String cid = "";
    private static String lid = "";
    private static String pid = "";
    private static String sessionId = "";
    private static String channelId = "";
    private static String tabName = "";
    private static String from = "";
    private static String sourceTag = "";
    private static String referrer = "";
    private static String userKey = "";
    private static long appStartTime = 0;

    public static String getPageId() {
        return pageId;
    }

    public static String getRefPageId() {
        return refPageId;
    }

    public static int getPageStep() {
        return pageStep;
    }

    public static String getCallType() {
        return callType;
    }

    public static String getVid() {
        return TextUtils.isEmpty(vid) ? "" : vid;
    }

    public static String getPid() {
        return TextUtils.isEmpty(pid) ? "" : pid;
    }

    public static String getFrom() {
        return TextUtils.isEmpty(from) ? "" : from;
    }

    public static String getCid() {
        return TextUtils.isEmpty(cid) ? "" : cid;
    }

    /**
     * Accepts null; getVid normalises it to an empty string.
     */
    public static void setVid(String vid) {
        ReportContext.vid = vid;
    }

    public static void setCid(String cid) {
        ReportContext.cid = cid;
    }

    public static void setPid(String pid) {
        ReportContext.pid = pid;
    }

    public static String getLid() {
        return TextUtils.isEmpty(lid) ? "" : lid;
    }

    public static void setLid(String lid) {
        ReportContext.lid = lid;
    }

    public static long getAppStartTime() {
        return appStartTime;
    }
}
