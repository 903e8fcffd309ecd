/*
 * Holds five trace strings read from a JSON object. Each defaults to a single space, and reset
 * restores that default.
 */
package com.tencent.videopioneer.ona.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceInfo {

    private String algId = " ";
    private String seqNum = " ";
    private String reason = " ";
    private String bucketId = " ";
    private String position = " ";

    public TraceInfo() {
    }

    /**
     * Null or empty input is ignored. All five values are read before any field is assigned, so a
     * missing key leaves every field unchanged rather than partly updated.
     */
    public void parseJson(String src) {
        if (!TextUtils.isEmpty(src)) {
            JSONObject json = null;
            try {
                json = new JSONObject(src);
                String newBucketId = json.getString("bucketid");
                String newSeqNum = json.getString("seqnum");
                String newAlgId = json.getString("algid");
                String newReason = json.getString("reason");
                String newPosition = json.getString("position");
                bucketId = newBucketId;
                seqNum = newSeqNum;
                algId = newAlgId;
                reason = newReason;
                position = newPosition;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public void reset() {
        algId = " ";
        reason = " ";
        seqNum = " ";
        bucketId = " ";
        position = " ";
    }


    public String getAlgId() {
        return algId;
    }

    public String getReason() {
        return reason;
    }

    public String getBucketId() {
        return bucketId;
    }


    public String getPosition() {
        return position;
    }
    public String getSeqNum() {
        return seqNum;
    }
}
