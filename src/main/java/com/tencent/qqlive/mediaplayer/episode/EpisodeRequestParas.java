package com.tencent.qqlive.mediaplayer.episode;

import java.util.List;

/**
 * Which episodes to ask for: the video (vid, or its cover cid, column lid, play list pid) and the
 * range of episodes, from and to.
 */
public class EpisodeRequestParas {
    private String mVid;
    private String mCid = "";
    private String mLid = "";
    private String mPid = "";
    private List<Integer> mDataSelector;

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

    public String getLid() {
        return mLid;
    }

    public void setLid(String lid) {
        mLid = lid;
    }

    public String getPid() {
        return mPid;
    }

    public void setPid(String pid) {
        mPid = pid;
    }

    public void setDataSelector(List<Integer> dataSelector) {
        mDataSelector = dataSelector;
    }

    /** The range as "from-to", empty for all episodes. */
    public String getDataSelectorInString() {
        if (mDataSelector == null || mDataSelector.size() < 2) {
            return "";
        }
        return mDataSelector.get(0) + "-" + mDataSelector.get(1);
    }
}
