package com.tencent.ads.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whether the video of one ad vid in one format was found in the local cache.
 */
public class CacheHit {
    private String vid;
    private String fmt;
    private boolean hit;

    public CacheHit(String vid, String fmt, boolean hit) {
        this.vid = vid;
        this.fmt = fmt;
        this.hit = hit;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("vid", vid);
            json.put("fmt", fmt);
            json.put("hit", hit ? "Y" : "N");
        } catch (JSONException e) {
        }
        return json;
    }
}
