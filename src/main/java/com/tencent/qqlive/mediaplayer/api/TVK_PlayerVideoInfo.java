/*
 * Carries what the caller asks to play: the play type, vid and cid, flags, the next video, and two
 * string maps of extra and ad-request parameters. All of it is set before the object goes to the
 * player or the DLNA cast.
 */
package com.tencent.qqlive.mediaplayer.api;

import java.util.HashMap;
import java.util.Map;

/**
 * What to play: a video id (vid) of a cover or column (cid), on demand or live, with the extra
 * parameters that go with its requests.
 */
public class TVK_PlayerVideoInfo {
    /**
     * The no-arg constructor defaults to PLAYER_TYPE_ONLINE_VOD (2); setPlayType accepts any int,
     * not only 1, 2 or 3.
     */
    public static final int PLAYER_TYPE_LIVE = 1;
    public static final int PLAYER_TYPE_ONLINE_VOD = 2;
    public static final int PLAYER_TYPE_OFFLINE = 3;

    private int mPlayType = PLAYER_TYPE_ONLINE_VOD;
    private String mVid;
    private String mCid;
    private boolean mNeedCharge;
    private boolean mHotPointVideo;
    private boolean mMiniWindow;
    private int mTypeID;
    private String mNextVid;
    private String mNextCid;
    /**
     * Final and created with the object, so both maps always exist. The getters return them live,
     * and a key put twice keeps its last value: putting "a" as "1" and then "2" leaves "2".
     */
    private final Map<String, String> mExtraParamsMap = new HashMap<String, String>();
    private final Map<String, String> mAdRequestParamMap = new HashMap<String, String>();

    public TVK_PlayerVideoInfo() {
    }

    /**
     * Sets only these three fields; the flags stay false, the type id 0 and the next video null.
     */
    public TVK_PlayerVideoInfo(int playType, String vid, String cid) {
        mPlayType = playType;
        mVid = vid;
        mCid = cid;
    }

    public int getPlayType() {
        return mPlayType;
    }

    public void setPlayType(int playType) {
        mPlayType = playType;
    }

    public String getVid() {
        return mVid;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    public String getCid() {
        return mCid;
    }

    public void setCid(String cid) {
        mCid = cid;
    }

    public boolean isNeedCharge() {
        return mNeedCharge;
    }

    public void setNeedCharge(boolean needCharge) {
        mNeedCharge = needCharge;
    }

    public boolean isHotPointVideo() {
        return mHotPointVideo;
    }

    public void setHotPointVideo(boolean hotPointVideo) {
        mHotPointVideo = hotPointVideo;
    }

    public boolean isMiniWindow() {
        return mMiniWindow;
    }

    public void setMiniWindow(boolean miniWindow) {
        mMiniWindow = miniWindow;
    }

    public Map<String, String> getExtraParamsMap() {
        return mExtraParamsMap;
    }

    public void addExtraParamsMap(String key, String value) {
        mExtraParamsMap.put(key, value);
    }

    public Map<String, String> getAdRequestParamMap() {
        return mAdRequestParamMap;
    }

    public void addAdRequestParamMap(String key, String value) {
        mAdRequestParamMap.put(key, value);
    }

    /** The kind of video (film, series, ...), as the ad requests tell it. */
    public int getTypeID() {
        return mTypeID;
    }

    public void setTypeID(int typeID) {
        mTypeID = typeID;
    }

    /** The video played after this one, whose ad may be loaded ahead. */
    public String getNextVid() {
        return mNextVid;
    }

    public String getNextCid() {
        return mNextCid;
    }

    /**
     * The next vid and cid are set in one call so they stay a pair; passing null for both clears
     * them.
     */
    public void setNextVideo(String nextVid, String nextCid) {
        mNextVid = nextVid;
        mNextCid = nextCid;
    }
}
