/*
 * Holds one video's answer from the info server together with playback bookkeeping, as plain
 * getters and setters with no checks and no derived values. Definitions are DefnInfo entries in
 * mDefinitionList, with mCurDefinition as the chosen entry. mCurrentDefinition keeps a chosen key
 * as a string, and it is set separately, so nothing keeps the two in step. Pay, preview and
 * position fields are stored exactly as given.
 */
package com.tencent.qqlive.mediaplayer.api;

import java.util.ArrayList;

/**
 * What the video info CGI answered for a video: its definitions, the one chosen, its duration and
 * its pay state.
 */
public class TVK_NetVideoInfo {

    /** One definition (quality) of a video: its key ("sd", "hd", "shd", ...) and its names. */
    public static class DefnInfo {
        /**
         * mDefn is the key that identifies the definition; the two names are text for it.
         */
        private String mDefn;
        private String mDefnName;
        private String mDefnShowName;
        /**
         * Stored as an int and returned unchanged by isVip, so callers compare it with a value
         * rather than test it as a flag.
         */
        private int mIsVip;

        public String getmDefn() {
            return mDefn;
        }

        public void setmDefn(String defn) {
            mDefn = defn;
        }

        public String getmDefnName() {
            return mDefnName;
        }

        public void setmDefnName(String defnName) {
            mDefnName = defnName;
        }

        public String getmDefnShowName() {
            return mDefnShowName;
        }

        public void setmDefnShowName(String defnShowName) {
            mDefnShowName = defnShowName;
        }

        /** 1 when only VIP users may play this definition. */
        public int isVip() {
            return mIsVip;
        }

        public void setVip(int isVip) {
            mIsVip = isVip;
        }
    }

    /** A video recommended after this one. */
    public static class RecommadInfo {
        private String mVid;
        private String mCid;
        private String mTitle;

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

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }
    }

    private String mVid;
    private String mTitle;
    private int mExem;
    private int mDuration;
    private int mPlayTime;
    private long mFileSize;
    private int mState;
    /**
     * Error fields are never cleared when another field is set, so a reused object keeps its last
     * error until overwritten.
     */
    private int mRetCode;
    private int mSubErrType;
    private String mErrInfo;
    /**
     * Charge, need-pay and pay are independent ints; nothing here derives one from another.
     */
    private int mChargeState;
    private int mDanmuState;
    private int mNeedPay;
    private int mPay;
    /**
     * The preview fields are each set on their own: a per-day count of 3 with a rest count of 5 is
     * stored without complaint.
     */
    private int mPrePlayTime;
    private int mPrePlayCountPerDay;
    private int mRestPrePlayCount;
    private long mRunTime;
    /**
     * The position fields accept any long, negatives included, and are not checked against
     * mDuration or against one another.
     */
    private long mCurrentPlayPosition;
    private long mSkipEndPosition;
    private long mSkipHeaderPosition;
    private String mCurrentDefinition;
    /**
     * The total is stored, not summed from mRealPlayDuration; whoever updates one must update the
     * other.
     */
    private long mRealPlayDuration;
    private long mTotalRealPlayDuration;
    private long mAnchorPosition;
    private long mBaseStartPosition;
    private long mBaseSeekToPosition;
    private long mBaseEndPosition;
    private long mRealSkipBaseEndPosition;
    /**
     * Not required to be an entry of mDefinitionList; setCurDefinition does not check.
     */
    private DefnInfo mCurDefinition;
    /**
     * Starts empty, so getDefinitionList returns null only if setDefinitionList was given null.
     */
    private ArrayList<DefnInfo> mDefinitionList = new ArrayList<DefnInfo>();

    public String getVid() {
        return mVid;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String title) {
        mTitle = title;
    }

    public int getmExem() {
        return mExem;
    }

    public void setmExem(int exem) {
        mExem = exem;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getPlayTime() {
        return mPlayTime;
    }

    public void setPlayTime(int playTime) {
        mPlayTime = playTime;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public int getRetCode() {
        return mRetCode;
    }

    public void setRetCode(int retCode) {
        mRetCode = retCode;
    }

    public int getSubErrType() {
        return mSubErrType;
    }

    public void setSubErrType(int subErrType) {
        mSubErrType = subErrType;
    }

    public String getErrInfo() {
        return mErrInfo;
    }

    public void setErrInfo(String errInfo) {
        mErrInfo = errInfo;
    }

    public int getChargeState() {
        return mChargeState;
    }

    public void setChargeState(int chargeState) {
        mChargeState = chargeState;
    }

    public int getDanmuState() {
        return mDanmuState;
    }

    public void setDanmuState(int danmuState) {
        mDanmuState = danmuState;
    }

    public int getNeedPay() {
        return mNeedPay;
    }

    public void setNeedPay(int needPay) {
        mNeedPay = needPay;
    }

    public int getPay() {
        return mPay;
    }

    public void setPay(int pay) {
        mPay = pay;
    }

    public int getPrePlayTime() {
        return mPrePlayTime;
    }

    public void setPrePlayTime(int prePlayTime) {
        mPrePlayTime = prePlayTime;
    }

    public int getPrePlayCountPerDay() {
        return mPrePlayCountPerDay;
    }

    public void setPrePlayCountPerDay(int count) {
        mPrePlayCountPerDay = count;
    }

    public int getRestPrePlayCount() {
        return mRestPrePlayCount;
    }

    public void setRestPrePlayCount(int count) {
        mRestPrePlayCount = count;
    }

    public DefnInfo getCurDefinition() {
        return mCurDefinition;
    }

    public void setCurDefinition(DefnInfo curDefinition) {
        mCurDefinition = curDefinition;
    }

    /**
     * Returns the live list, so a caller's changes show here.
     */
    public ArrayList<DefnInfo> getDefinitionList() {
        return mDefinitionList;
    }

    /**
     * Stores the caller's list itself, not a copy; passing null makes a later addDefinition throw
     * NullPointerException.
     */
    public void setDefinitionList(ArrayList<DefnInfo> definitionList) {
        mDefinitionList = definitionList;
    }

    /**
     * Appends without a duplicate check: adding "hd" to a list of sd, hd gives sd, hd, hd.
     */
    public void addDefinition(DefnInfo defnInfo) {
        mDefinitionList.add(defnInfo);
    }
    public long getRunTime() {
        return mRunTime;
    }

    public void setRunTime(long value) {
        mRunTime = value;
    }

    public long getCurrentPlayPosition() {
        return mCurrentPlayPosition;
    }

    public void setCurrentPlayPosition(long value) {
        mCurrentPlayPosition = value;
    }

    public long getSkipEndPosition() {
        return mSkipEndPosition;
    }

    public void setSkipEndPosition(long value) {
        mSkipEndPosition = value;
    }

    public long getSkipHeaderPosition() {
        return mSkipHeaderPosition;
    }

    public void setSkipHeaderPosition(long value) {
        mSkipHeaderPosition = value;
    }

    public String getCurrentDefinition() {
        return mCurrentDefinition;
    }

    public void setCurrentDefinition(String value) {
        mCurrentDefinition = value;
    }

    public long getRealPlayDuration() {
        return mRealPlayDuration;
    }

    public void setRealPlayDuration(long value) {
        mRealPlayDuration = value;
    }

    public long getTotalRealPlayDuration() {
        return mTotalRealPlayDuration;
    }

    public void setTotalRealPlayDuration(long value) {
        mTotalRealPlayDuration = value;
    }

    public long getAnchorPosition() {
        return mAnchorPosition;
    }

    public void setAnchorPosition(long value) {
        mAnchorPosition = value;
    }

    public long getBaseStartPosition() {
        return mBaseStartPosition;
    }

    public void setBaseStartPosition(long value) {
        mBaseStartPosition = value;
    }

    public long getBaseSeekToPosition() {
        return mBaseSeekToPosition;
    }

    public void setBaseSeekToPosition(long value) {
        mBaseSeekToPosition = value;
    }

    public long getBaseEndPosition() {
        return mBaseEndPosition;
    }

    public void setBaseEndPosition(long value) {
        mBaseEndPosition = value;
    }

    public long getRealSkipBaseEndPosition() {
        return mRealSkipBaseEndPosition;
    }

    public void setRealSkipBaseEndPosition(long value) {
        mRealSkipBaseEndPosition = value;
    }
}
