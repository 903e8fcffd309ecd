/*
 * Carries one ad's playable video into the player as mutable fields, most of them set after
 * construction. The vid/definition constructor describes a single ad video whose urls, size,
 * format, rate and cache state are filled in later. The streaming constructor gets its url list
 * and total duration up front and leaves vid and definition null.
 */
package com.tencent.ads.data;

import java.util.ArrayList;

/**
 * The playable video of one ad, as handed to the player: its urls (or the cached file), its
 * length in milliseconds and its format. A streaming item stands for all ads of a response.
 */
public class AdVideoItem {
    private String vid;
    private String definition;
    private ArrayList urlList;
    private String savePath;
    private long fileSize;
    private int duration;
    private int codeFormat;
    private int codeRate;
    private boolean isCache;
    /**
     * False unless set by the three-argument constructor or setIsStreaming.
     */
    private boolean isStreaming;

    public AdVideoItem(String vid, String definition) {
        this.vid = vid;
        this.definition = definition;
    }

    /**
     * Stores urlList by reference, so later changes to the caller's list show here.
     */
    public AdVideoItem(boolean isStreaming, ArrayList urlList, int duration) {
        this.isStreaming = isStreaming;
        this.urlList = urlList;
        this.duration = duration;
    }

    public String getVid() {
        return vid;
    }

    public String getDefinition() {
        return definition;
    }

    public ArrayList getUrlList() {
        return urlList;
    }

    public void setUrlList(ArrayList urlList) {
        this.urlList = urlList;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCodeFormat() {
        return codeFormat;
    }

    public void setCodeFormat(int codeFormat) {
        this.codeFormat = codeFormat;
    }

    public int getCodeRate() {
        return codeRate;
    }

    public void setCodeRate(int codeRate) {
        this.codeRate = codeRate;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setIsCache(boolean isCache) {
        this.isCache = isCache;
    }

    public boolean isStreaming() {
        return isStreaming;
    }

    public void setIsStreaming(boolean isStreaming) {
        this.isStreaming = isStreaming;
    }

    @Override
    public String toString() {
        // urlList prints through ArrayList's own toString, or as null when it was never set.
        return "AdVideoItem[vid=" + vid + ",duration=" + duration + ",urls=" + urlList + "]";
    }
}
