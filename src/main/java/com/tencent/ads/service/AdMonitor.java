/*
 * Collects one request's facts through setters and mark methods while the ad runs, then toJson
 * flattens them into one JSONObject, which AdReporter.pingMonitor posts as its data parameter. The
 * two nested stats and cacheStats are filled in place by callers and serialized beside the flat
 * fields. receivedTime and preparedTime are differences from startTime, so markRequestStart or
 * setStartTime has to run before the mark methods.
 */
package com.tencent.ads.service;

import com.tencent.ads.data.CacheInfo;
import com.tencent.ads.view.ErrorCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The record of one ad request, sent to the monitor url when the ad ends: what was asked, how
 * long each step took (-1 when it did not finish), what played, and how it ended.
 */
public class AdMonitor {

    /**
     * Whether the ad selector was offered, its options and what the user did.
     */
    public static class AdSelectorStat {
        public boolean enabled;
        public ArrayList<String> optionOids = new ArrayList<String>();
        public boolean optionClicked;
        public boolean selectorDisabled;
        public String selectedOid;

        /**
         * Called from AdMonitor.toJson, where a JSONException ends in that method's catch; a null
         * selectedOid leaves the key out, since org.json's put with a null value removes it.
         */
        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("enabled", enabled);
            // The JSONArray copies the oids held at serialization time, so later additions need
            // another toJson call.
            json.put("optionOids", new JSONArray(optionOids));
            json.put("optionClicked", optionClicked);
            json.put("selectorDisabled", selectorDisabled);
            json.put("selectedOid", selectedOid);
            return json;
        }
    }

    /**
     * Whether a skippable (true view) ad was shown and whether it was skipped.
     */
    public static class TrueViewStat {
        public boolean enabled;
        public String oid;
        public int duration;
        public boolean skipped;
        public int playedDuration;

        /**
         * A null oid leaves its key out of the JSON; the int fields are always written, as 0 when
         * unset.
         */
        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("enabled", enabled);
            json.put("oid", oid);
            json.put("duration", duration);
            json.put("skipped", skipped);
            json.put("playedDuration", playedDuration);
            return json;
        }
    }

    /**
     * Public and never null, so callers set the flags directly without a setter.
     */
    public AdSelectorStat adSelectorStat = new AdSelectorStat();
    public TrueViewStat trueViewStat = new TrueViewStat();

    /**
     * Handed out by getCacheStats for callers to fill, and serialized through its own toJson.
     */
    private CacheInfo cacheStats = new CacheInfo();
    private ArrayList<String> playedOids = new ArrayList<String>();
    /**
     * May stay null or hold null entries; toJson skips both and writes the rest under
     * landingStats.
     */
    private AdStatsRecord[] mediaItemStats;
    private String requestId;
    private String vid;
    private String aid;
    private String tpid;
    private String soid;
    private String merged;
    private String emptyOrder;
    private int adType;
    private boolean offlineCpd;
    private int adaptor;
    private int videoDuration;
    private int currentIndex;
    private boolean preload;
    private boolean skipped;
    private ErrorCode errorCode;
    private long startTime;
    /**
     * Only receivedTime and preparedTime are derived here; the other times arrive already measured
     * through their setters.
     */
    private long receivedTime = -1;
    private long preparedTime = -1;
    private long lviewTime = -1;
    private long vid2AidTime = -1;
    private long videoUrlTime = -1;
    private long imageLoadTime = -1;

    /**
     * Sets the base for both marks: a start at 10000 ms and markAdReceived at 10350 ms give
     * receivedTime 350.
     */
    public void markRequestStart() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Moves the base for later marks only; times already taken keep their old difference.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Before any start is set, startTime is 0 and the stored value is the raw clock time; a
     * repeated call overwrites the earlier value.
     */
    public void markAdReceived() {
        receivedTime = System.currentTimeMillis() - startTime;
    }

    /**
     * Not checked against receivedTime, so the two marks can be taken in either order.
     */
    public void markAdPrepared() {
        preparedTime = System.currentTimeMillis() - startTime;
    }

    public CacheInfo getCacheStats() {
        return cacheStats;
    }

    /**
     * Keeps duplicates and call order.
     */
    public void addPlayedOid(String oid) {
        playedOids.add(oid);
    }

    /**
     * Stored by reference, so entries changed later show up in toJson.
     */
    public void setMediaItemStats(AdStatsRecord[] mediaItemStats) {
        this.mediaItemStats = mediaItemStats;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setTpid(String tpid) {
        this.tpid = tpid;
    }

    public void setSoid(String soid) {
        this.soid = soid;
    }

    public void setMerged(String merged) {
        this.merged = merged;
    }

    public void setEmptyOrder(String emptyOrder) {
        this.emptyOrder = emptyOrder;
    }

    /**
     * The type and the offline flag are set together, so the record never pairs a new type with an
     * old flag.
     */
    public void setAdType(int adType, boolean offlineCpd) {
        this.adType = adType;
        this.offlineCpd = offlineCpd;
    }

    public void setAdaptor(int adaptor) {
        this.adaptor = adaptor;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public void setLviewTime(long lviewTime) {
        this.lviewTime = lviewTime;
    }

    public void setVid2AidTime(long vid2AidTime) {
        this.vid2AidTime = vid2AidTime;
    }

    public void setVideoUrlTime(long videoUrlTime) {
        this.videoUrlTime = videoUrlTime;
    }

    public void setImageLoadTime(long imageLoadTime) {
        this.imageLoadTime = imageLoadTime;
    }

    /**
     * Builds a fresh object on each call; a JSONException drops the keys not yet put and returns
     * the object as far as it got.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("requestId", requestId);
            json.put("vid", vid);
            json.put("aid", aid);
            json.put("tpid", tpid);
            json.put("soid", soid);
            json.put("merged", merged);
            json.put("emptyOrder", emptyOrder);
            json.put("adType", adType);
            json.put("offlineCpd", offlineCpd);
            json.put("adaptor", adaptor);
            json.put("videoDuration", videoDuration);
            json.put("currentIndex", currentIndex);
            json.put("preload", preload);
            json.put("skipped", skipped);
            // 0 is written when no error was set.
            json.put("errorCode", errorCode == null ? 0 : errorCode.getCode());
            json.put("receivedTime", receivedTime);
            json.put("preparedTime", preparedTime);
            json.put("lviewTime", lviewTime);
            json.put("vid2AidTime", vid2AidTime);
            json.put("videoUrlTime", videoUrlTime);
            json.put("imageLoadTime", imageLoadTime);
            json.put("playedOids", new JSONArray(playedOids));
            json.put("cacheStats", cacheStats.toJson());
            json.put("adSelector", adSelectorStat.toJson());
            json.put("trueView", trueViewStat.toJson());
            JSONArray stats = new JSONArray();
            if (mediaItemStats != null) {
                for (AdStatsRecord record : mediaItemStats) {
                    // A null record and a record whose toJson gives null are both skipped, so the
                    // array can be shorter than mediaItemStats.
                    JSONObject recordJson = record == null ? null : record.toJson();
                    if (recordJson != null) {
                        stats.put(recordJson);
                    }
                }
            }
            json.put("landingStats", stats);
        } catch (JSONException e) {
        }
        return json;
    }
}
