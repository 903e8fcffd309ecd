package com.tencent.videopioneer.ona.videodetail.player.entity;

/**
 * The episode the detail page plays first: its ids, title, cover, report keys, the second to
 * start from and whether it is collected.
 */
public class EpisodeInfo {
    private String vid;
    private String cid;
    private String title;
    private String picUrl;
    private String bookKey;
    private String watchingReportKey;
    private int startTime;
    private boolean collected;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setBookKey(String bookKey) {
        this.bookKey = bookKey;
    }

    public void setWatchingReportKey(String watchingReportKey) {
        this.watchingReportKey = watchingReportKey;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}
