/*
 * Holds the detail screen state: the first episode to play, a cover picture URL, a current time
 * and a collected flag. The controller's setPlayerData fills the episode and, when extended info
 * exists, the collected flag.
 */
package com.tencent.videopioneer.ona.videodetail.entity;

import com.tencent.videopioneer.ona.videodetail.player.entity.EpisodeInfo;

public class VideoDetailInfo {

    private EpisodeInfo firstPlayEpisode;
    private String picUrl;
    private long currentTime;
    private boolean isUserDanmuOpened;
    private boolean collected;

    public EpisodeInfo getFirstPlayEpisode() {
        return firstPlayEpisode;
    }

    public void setFirstPlayEpisode(EpisodeInfo firstPlayEpisode) {
        this.firstPlayEpisode = firstPlayEpisode;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }


    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Set from the same source flag as the first episode's own collected state, so the two match
     * right after setPlayerData.
     */
    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}
