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

    public void parseJson(String src) {
        if (!TextUtils.isEmpty(src)) {
            JSONObject json = null;
            try {
                json = new JSONObject(src);
                bucketId = json.getString("bucketid");
                seqNum = json.getString("seqnum");
                algId = json.getString("algid");
                reason = json.getString("reason");
                position = json.getString("position");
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
