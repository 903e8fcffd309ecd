/*
 * Holds process-wide static configuration and builds the query parameters appended to requests.
 * CgiParams.buildQueryParams joins the qqlog, appver, market_id and install_time values with the
 * shared system part from getCommonParams, then guid and selfguid. Their static fields start out
 * as empty strings or zero. getCommonParams builds the sysver, device and lang part once, caches
 * it in cgiParams and appends platform on each call.
 */
package com.tencent.videopioneer.ona.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class SdkConfig {

    private static String qqLog = "";
    private static String selfGuid = "";
    private static long installTime = 0L;
    private static int marketId = 0;
    private static Context appContext = null;
    private static Context appContextCopy = null;
    private static String guid = "";
    private static String appVersion = "";
    public static String getQqLog() {
        return qqLog;
    }
    /**
     * Maps a null value to "".
     */
    public static String getSelfGuid() {
        return (TextUtils.isEmpty(selfGuid) ? "" : selfGuid);
    }

    public static long getInstallTime() {
        return installTime;
    }

    public static int getMarketId() {
        return marketId;
    }

    private static String channel = "";

    public static String getChannel() {
        return channel;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getGuid() {
        return guid;
    }
    private static short sdkId = 1863;
    private static int timeoutMillis = 3000;
    private static int retryCount = 0;
    private static int reportLevel = 0;
    private static String deviceModelTag = "";
    private static int lastErrorCode = -1;

    private static String sessionToken = "";

    private static String requestToken = "";

    private static String sessionId = "";
    private static int logLevel = 0;

    private static int cacheMode = 0;
    private static int maxCacheSize = 0;

    private static int retryInterval = 0;
    private static int maxRetry = 0;
    private static int enabled = 1;
    private static int pendingCount = 0;
    /**
     * Holds the cached system part. It stays null or empty until getCommonParams builds it, and it
     * never includes platform.
     */
    private static String cgiParams;
    private static int heartbeatMillis = 30000;
    /**
     * A static holder of static methods; its constructor does nothing.
     */
    public static class CgiParams {
        public CgiParams() {}

        public static String getQueryParams(int platform) {
            return buildQueryParams(platform);
        }

        /**
         * The result starts with '&', so it is meant to be appended to an existing query. The
         * values are appended as they are, and only the common part is URL-encoded. With the
         * default values and platform 3 it reads
         * "&qqlog=&appver=&market_id=0&install_time=0&sysver=…&device=…&lang=…&platform=3&guid=&selfguid=".
         */
        public static String buildQueryParams(int platform) {
            StringBuilder sb = new StringBuilder();
            // Add qq log
            sb.append("&qqlog=").append(getQqLog());

            // Add app version
            sb.append("&appver=").append(getAppVersion());

            // Add market id
            sb.append("&market_id=").append(getMarketId());

            // Add install time
            sb.append("&install_time=").append(getInstallTime());

            // Add common cgi params
            sb.append(getCommonParams(platform));

            // Add guid
            sb.append("&guid=").append(getGuid());

            // Add selfguid
            sb.append("&selfguid=").append(getSelfGuid());

            return sb.toString();
        }
    }
    private static int threadCount = 1;

    /**
     * Rebuilds cgiParams from "" and URL-encodes each value, so a model name containing a space
     * shows a '+'. UTF-8 is supported on every Java platform, so the catch is not expected to run;
     * if it did, cgiParams would keep only the parts built so far.
     */
    private static void initCgiParams() {
        cgiParams = "";
        try {
            String encode = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
            cgiParams += "&sysver=" + encode;
            encode = URLEncoder.encode(Build.MODEL, "UTF-8");
            cgiParams += "&device=" + encode;

            // add lang cgi param
            final Locale locale = Locale.getDefault();
            encode = URLEncoder.encode(locale.getLanguage(), "UTF-8");
            cgiParams += "&lang=" + encode;
        }
        catch (UnsupportedEncodingException ex) {
            LogUtil.printTag("SdkConfigHelper.java", 0, 20, "MediaPlayerMgr", " [initCommonCgiParams] throw exception " + ex.toString());
        }
    }

    /**
     * Builds the system part lazily on first use and builds it again whenever it is still empty.
     * platform is appended on each call, so one cached string serves every platform value.
     */
    public static String getCommonParams(int platform) {

        if (TextUtils.isEmpty(cgiParams)) {
            initCgiParams();
        }

        return cgiParams + "&platform=" + platform;
    }
}
