/*
 * Carries one ad event for reporting: an event id from the constants below, timing fields and an
 * error code, turned into string parameters by toParams. The manager reuses one instance and
 * rewrites the fields it needs before each report.
 */
package com.tencent.qqlive.mediaplayer.logic;

import java.util.HashMap;

/**
 * One pre-roll ad event as it is reported: which event, the ad's times and its error code.
 */
public class AdReportPara {
    /**
     * The ids follow the ad's life: fetch result (1 or 2), buffering start (3), prepare result (4
     * or 5), then play start, completion or failure (6 to 8).
     */
    public static final int AD_REPORT_EVENT_GETAD_SUCCESS = 1;
    public static final int AD_REPORT_EVENT_GETAD_FAILED = 2;
    public static final int AD_REPORT_EVENT_BUFFERAD_START = 3;
    public static final int AD_REPORT_EVENT_AD_PREPARE_SUCCESS = 4;
    public static final int AD_REPORT_EVENT_AD_PREPARE_FAILED = 5;
    public static final int AD_REPORT_EVENT_AD_PLAY_START = 6;
    public static final int AD_REPORT_EVENT_AD_PLAY_COMPLETE = 7;
    public static final int AD_REPORT_EVENT_AD_PLAY_FAILED = 8;

    private int mEventID;
    /**
     * All times are ints, so the manager narrows its long durations with a cast before setting
     * them.
     */
    private int mAd_time;
    private int mAd_play_time;
    private int mDuration;
    private int mErrcode;

    public int getEventID() {
        return mEventID;
    }

    public void setEventID(int value) {
        mEventID = value;
    }

    public int getAd_time() {
        return mAd_time;
    }

    public void setAd_time(int value) {
        mAd_time = value;
    }

    public int getAd_play_time() {
        return mAd_play_time;
    }

    public void setAd_play_time(int value) {
        mAd_play_time = value;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int value) {
        mDuration = value;
    }

    public int getErrcode() {
        return mErrcode;
    }

    public void setErrcode(int value) {
        mErrcode = value;
    }

    /** The fields as the parameters of a report. */
    public HashMap<String, String> toParams() {
        // Each call builds a new map holding all five fields; unset fields go out as "0". For
        // example, event 7 with play time 15000 gives eventid=7 and ad_play_time=15000.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("eventid", String.valueOf(mEventID));
        params.put("ad_time", String.valueOf(mAd_time));
        params.put("ad_play_time", String.valueOf(mAd_play_time));
        params.put("duration", String.valueOf(mDuration));
        params.put("errcode", String.valueOf(mErrcode));
        return params;
    }
}
