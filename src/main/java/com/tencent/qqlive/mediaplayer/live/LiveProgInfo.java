/*
 * Holds one live-info answer: LiveGetInfo_V5.parse fills it from the XML, and the manager reads
 * the play URL, pay and preview numbers, CDN id and target id. An errModule of 0 marks a
 * successful answer; any other value names the failing module, with retCode as its code.
 */
package com.tencent.qqlive.mediaplayer.live;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;

import java.util.ArrayList;

/**
 * What the live CGI answered for a live program: its play URL, its pay and preview limits, or
 * where it failed.
 */
public class LiveProgInfo {
    /**
     * Created empty and never replaced; since there is no setter, callers fill it through the list
     * that the getter returns.
     */
    private final ArrayList<TVK_NetVideoInfo.DefnInfo> mDefinitionList = new ArrayList<TVK_NetVideoInfo.DefnInfo>();
    /**
     * Defaults to 0, which LiveGetInfo_V5.answer treats as success.
     */
    private int mErrModule;
    private int mRetCode;
    /**
     * The raw answer text, kept so the manager's error path can parse it again.
     */
    private String mXml;
    private int mCdnid;
    private String mTargetId;
    /**
     * The manager copies this into its preview time and compares it, times 1000, with the playback
     * position in ms.
     */
    private int mPlayTime;
    private int mPrePlayTime;
    private int mPrePlayCountPerDay;
    /**
     * The manager turns preview on only when needPay is 1, isPay is not 1, preplaytime and the
     * daily count are above zero, and a play URL exists.
     */
    private int mIsPay;
    private int mNeedPay;
    private String mPlayUrl;

    public int getErrModule() {
        return mErrModule;
    }

    public void setErrModule(int value) {
        mErrModule = value;
    }

    public int getRetCode() {
        return mRetCode;
    }

    public void setRetCode(int value) {
        mRetCode = value;
    }

    public String getXml() {
        return mXml;
    }

    public void setXml(String value) {
        mXml = value;
    }

    public int getCdnid() {
        return mCdnid;
    }

    public void setCdnid(int value) {
        mCdnid = value;
    }

    public String getmTargetId() {
        return mTargetId;
    }

    public void setmTargetId(String value) {
        mTargetId = value;
    }

    public int getPlayTime() {
        return mPlayTime;
    }

    public void setPlayTime(int value) {
        mPlayTime = value;
    }

    public int getPrePlayTime() {
        return mPrePlayTime;
    }

    public void setPrePlayTime(int value) {
        mPrePlayTime = value;
    }

    public int getPrePlayCountPerDay() {
        return mPrePlayCountPerDay;
    }

    public void setPrePlayCountPerDay(int value) {
        mPrePlayCountPerDay = value;
    }

    public int getIsPay() {
        return mIsPay;
    }

    public void setIsPay(int value) {
        mIsPay = value;
    }

    public int getNeedPay() {
        return mNeedPay;
    }

    public void setNeedPay(int value) {
        mNeedPay = value;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void setPlayUrl(String value) {
        mPlayUrl = value;
    }

    /** The definitions the live program is offered in. */
    public ArrayList<TVK_NetVideoInfo.DefnInfo> getDefinitionList() {
        // Returns the list itself, not a copy, so additions show up in this object.
        return mDefinitionList;
    }
}
