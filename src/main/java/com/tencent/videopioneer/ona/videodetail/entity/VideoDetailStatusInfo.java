package com.tencent.videopioneer.ona.videodetail.entity;

/**
 * Where a detail page stood (channel, chosen episode, chosen liked item, recommend state), kept
 * so that the page shows the same again when it comes back.
 */
public class VideoDetailStatusInfo {
    private int channelType;
    private int currentEposide;
    private int currentLikeIndex;
    private boolean recommStatus;

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getCurrentEposide() {
        return currentEposide;
    }

    public void setCurrentEposide(int currentEposide) {
        this.currentEposide = currentEposide;
    }

    public int getCurrentLikeIndex() {
        return currentLikeIndex;
    }

    public void setCurrentLikeIndex(int currentLikeIndex) {
        this.currentLikeIndex = currentLikeIndex;
    }

    public boolean isRecommStatus() {
        return recommStatus;
    }

    public void setRecommStatus(boolean recommStatus) {
        this.recommStatus = recommStatus;
    }
}
