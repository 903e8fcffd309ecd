/*
 * Plain holder of request settings, filled by callers such as DownloadFacadeOnlyGetUrl. The uin
 * and the extra params map are never null, because their setters replace null with "" and an empty
 * map.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import java.util.HashMap;
import java.util.Map;

/**
 * What a video info or vkey request asks for: the video, its format and the user.
 */
public class VKeyRequestParas {
    private String mVid;
    private int mVt;
    private int mFormatId;
    private String mDefinition;
    private boolean mIsCharge;
    private String mUin = "";
    private String mLoginCookie = "";
    /**
     * Defaults to 1, the MP4 target.
     */
    private int mRequestUrlTargetType = 1;
    private Map<String, String> mExtraParamsMap = new HashMap<String, String>();

    public String getVid() {
        return mVid;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    public int getVt() {
        return mVt;
    }

    public void setVt(int vt) {
        mVt = vt;
    }

    public int getFormatId() {
        return mFormatId;
    }

    public void setFormatId(int formatId) {
        mFormatId = formatId;
    }

    public String getDefinition() {
        return mDefinition;
    }

    public void setDefinition(String definition) {
        mDefinition = definition;
    }

    public boolean isCharge() {
        return mIsCharge;
    }

    public void setCharge(boolean isCharge) {
        mIsCharge = isCharge;
    }

    public String getUin() {
        return mUin;
    }

    public void setUin(String uin) {
        mUin = uin != null ? uin : "";
    }

    public String getLoginCookie() {
        return mLoginCookie;
    }

    public void setLoginCookie(String loginCookie) {
        // Unlike setUin, this setter stores a null cookie as null.
        mLoginCookie = loginCookie;
    }

    /** 1 asks for an MP4 URL, 3 for an HLS one. */
    public int getRequestUrlTargetType() {
        return mRequestUrlTargetType;
    }

    public void setRequestUrlTargetType(int type) {
        mRequestUrlTargetType = type;
    }

    public Map<String, String> getExtraParamsMap() {
        return mExtraParamsMap;
    }

    public void setExtraParamsMap(Map<String, String> extraParamsMap) {
        // The given map is kept without copying, so later changes the caller makes to it show up
        // here.
        mExtraParamsMap = extraParamsMap != null ? extraParamsMap : new HashMap<String, String>();
    }
}
