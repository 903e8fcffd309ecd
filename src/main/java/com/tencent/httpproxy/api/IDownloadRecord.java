package com.tencent.httpproxy.api;

/**
 * One offline download of a download component: which video and format, where its file goes, its
 * sizes and state. The component creates it (createDownloadRecord) and keeps it once it is added.
 */
public interface IDownloadRecord {
    int getTaskId();

    long getCurrFileSize();

    void setCurrFileSize(long currFileSize);

    long getTotalFileSize();

    void setTotalFileSize(long totalFileSize);

    int getCurrState();

    void setCurrState(int currState);

    String getCoverId();

    void setCoverId(String coverId);

    String getEpisodeId();

    void setEpisodeId(String episodeId);

    String getVideoName();

    void setVideoName(String videoName);

    String getImageUrl();

    void setImageUrl(String imageUrl);

    int getModuleId();

    void setModuleId(int moduleId);

    String getRecordId();

    int getSCReason();

    void setSCReason(int scReason);

    String getEpisodeUrl();

    void setEpisodeUrl(String url);

    String getEpisodeName();

    void setEpisodeName(String name);

    String getFormat();

    void setFormat(String format);

    int getType();

    void setType(int type);

    String getVideoPath();

    void setVideoPath(String videoPath);

    String getStorage();

    long getCreateTimestamp();

    int getDownloadSpeed();

    int getDuration();

    void setCharge(boolean charge);

    boolean getCharge();
}
