/*
 * Records wall-clock times through the IAdQuality callbacks during a landing page visit, and
 * toJson turns them into durations, with -1 where a needed time was never recorded. Middle-page
 * times are overwritten on every call, while landing-page and exit times keep their first value.
 */
package com.tencent.ads.service;

import com.tencent.ads.view.AdPage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Timing of one landing page visit: when the middle page and the landing page started and ended
 * loading, when the page was left, and the ad video position at the click.
 */
public class AdQuality implements AdPage.IAdQuality {
    private int videoPosition;
    private long mpStart;
    private long mpEnd;
    private long lpStart;
    private long lpEnd;
    private long exitTime;
    private long size;
    private long count;

    public void setVideoPosition(int videoPosition) {
        this.videoPosition = videoPosition;
    }

    @Override
    public void startLoadMp() {
        mpStart = System.currentTimeMillis();
        // count grows on every middle-page and landing-page start.
        count++;
    }

    @Override
    public void endLoadMp() {
        mpEnd = System.currentTimeMillis();
    }

    @Override
    public void startLoadLp() {
        // Only the first landing-page start is kept; later starts only add to count.
        if (lpStart == 0) {
            lpStart = System.currentTimeMillis();
        }
        count++;
    }

    @Override
    public void endLoadLp() {
        if (lpEnd == 0) {
            lpEnd = System.currentTimeMillis();
        }
    }

    @Override
    public void exit() {
        if (exitTime == 0) {
            exitTime = System.currentTimeMillis();
        }
    }

    public long getSize() {
        return size;
    }

    public long getCount() {
        return count;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("videoPosition", videoPosition);
        json.put("mpLoadTime", mpEnd > 0 ? mpEnd - mpStart : -1);
        json.put("lpLoadTime", lpEnd > 0 ? lpEnd - lpStart : -1);
        // With lpStart 1000 and exitTime 6000, stayTime is 5000; it is -1 when either time is
        // missing.
        json.put("stayTime", exitTime > 0 && lpStart > 0 ? exitTime - lpStart : -1);
        return json;
    }
}
