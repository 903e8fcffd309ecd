/*
 * Collects cache statistics (a total count, the oldest cache timestamp and a list of cache hits)
 * and turns them into one JSON report. Callers fill it through the setters and addCacheHit, then
 * call toJson.
 */
package com.tencent.ads.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.ads.service.AdConfig;

public class CacheInfo {
    private int totalNumber;
    private long oldestCacheTimestamp;
    private ArrayList<CacheHit> cacheHits = new ArrayList<>();

    public JSONObject toJson() {
        JSONObject root = new JSONObject();

        try {
            JSONArray array = new JSONArray();
            for (CacheHit hit : cacheHits) {
                array.put(hit.toJson());
            }
            // The cacheHits key is left out entirely when no hits were added.
            if (array.length() > 0) {
                root.put("cacheHits", array);
            }

            // Counts go out as strings, so a totalNumber of 5 becomes "5". The availability flag
            // reads the global AdConfig when serializing, not when the data was recorded.
            JSONObject currentCacheInfo = new JSONObject();
            currentCacheInfo.put("totoalNumber", String.valueOf(totalNumber));			// 键名拼写有误，保持原样
            currentCacheInfo.put("oldestCacheTimestamp", String.valueOf(oldestCacheTimestamp));
            currentCacheInfo.put("isCacheAvailable", AdConfig.getInstance().getEnableVideoCache() ? "Y" : "N");
            root.put("currentCacheInfo", currentCacheInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return root;
    }

    public void addCacheHit(CacheHit cacheHit) {
        cacheHits.add(cacheHit);
    }

    public void setOldestCacheTimestamp(long oldestCacheTimestamp) {
        this.oldestCacheTimestamp = oldestCacheTimestamp;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }
}
