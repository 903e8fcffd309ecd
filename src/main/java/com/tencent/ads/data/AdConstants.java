package com.tencent.ads.data;

/**
 * Values the ad request sends: the ad_type names per roll kind, the client name, and the "via"
 * codes that tell the downloader where an app download was started.
 */
public class AdConstants {
    public static final String AD_TYPE_NORMAL = "normal";
    public static final String AD_TYPE_START = "start";
    public static final String AD_TYPE_END = "end";
    public static final String AD_TYPE_PAUSE = "pause";
    public static final String AD_TYPE_OVERLAY = "overlay";

    public static final String FROM = "android";

    public static final String VIA_PLAY_CLICK = "ADPLAYCLICK";
    public static final String VIA_EXPOSURE = "ADEXPOSURE";
    public static final String VIA_DOWNLOAD = "ADDOWNLOAD";
    public static final String VIA_LANDING_PAGE_STAY = "ADLANDINGPAGESTAY";
    public static final String VIA_LOCK_SCREEN_CLICK = "ADLOCKSCREENCLICK";
}
