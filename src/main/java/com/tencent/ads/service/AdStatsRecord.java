/*
 * Collects AdQuality landing statistics for one vid and oid pair, ignoring null entries, and sums
 * their sizes and counts on demand. toJson serializes the pair with all stats under "landingStats"
 * and returns null when there is no stat. Start and end times are plain values set and read by
 * callers; nothing here computes them.
 */
package com.tencent.ads.service;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdStatsRecord {
    private String vid;
    private long oid;
    private ArrayList<AdQuality> landingStats;
    private long startTime;
    private long endTime;

    /**
     * The two-argument constructor chains here, so the stats list is never null.
     */
    public AdStatsRecord() {
        landingStats = new ArrayList<AdQuality>();
    }

    public AdStatsRecord(String vid, long oid) {
        this();
        this.vid = vid;
        this.oid = oid;
    }

    public void addLandingStat(AdQuality landingStat) {
        if (landingStat != null)
            landingStats.add(landingStat);
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Recomputed on each call; with no stats the result is 0.
     */
    public long getTotalSize() {
        long totalSize = 0;
        for (AdQuality stat : landingStats) {
            if (stat != null)
                totalSize += stat.getSize();
        }
        return totalSize;
    }

    public long getTotalCount() {
        long totalCount = 0;
        for (AdQuality stat : landingStats) {
            if (stat != null)
                totalCount += stat.getCount();
        }
        return totalCount;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject statsObject = null;
        JSONArray statsArray = new JSONArray();
        for (AdQuality stat : landingStats) {
            if (stat != null) {
                statsArray.put(stat.toJson());
            }
        }

        // With no stat the method returns null instead of an object holding only vid and oid.
        if (statsArray.length() > 0) {
            statsObject = new JSONObject();
            statsObject.put("vid", vid);
            statsObject.put("oid", oid);
            statsObject.put("landingStats", statsArray);
        }
        return statsObject;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getVid() {
        return this.vid;
    }

    @Override
    public String toString() {
        // Produces "vid=<vid>,oid=<oid>#" followed by the list's own string form.
        StringBuilder sb = new StringBuilder();
        sb.append("vid=").append(vid);
        sb.append(",");
        sb.append("oid=");
        sb.append(oid);
        sb.append("#");
        sb.append(landingStats);

        return sb.toString();
    }
}
