/*
 * Serializable download record whose task ids come from one class-wide counter. The constructor
 * takes the next id under the class lock, and readObject moves the counter past any restored id.
 * Most fields are plain state set through their setters. storage, downloadSpeed and videoInfoXml
 * are package-visible and have no setters here, so only code in this package fills them.
 * getRecordId derives the id from the episode id and format on every call.
 */
package com.tencent.nonp2pproxy;

import com.tencent.httpproxy.FacadeFactory;
import com.tencent.httpproxy.api.IDownloadRecord;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * A download record of the non-P2P component (AutoFacade routes a record to it by this class). Its
 * id is "vid.format"; the component keeps it once added and saves it with the other records.
 */
public class DownloadRecord implements IDownloadRecord, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Static, so it is not serialized and starts again at 1 in each process; readObject raises it
     * past the ids of records loaded from storage.
     */
    private static int sNextTaskId = 1;

    /**
     * Final, but deserialization restores the saved value instead of drawing a new one from the
     * counter.
     */
    private final int taskId;
    private long currFileSize;
    private long totalFileSize;
    private int currState;
    private String coverId;
    private String episodeId;
    private String videoName;
    private String imageUrl;
    private int moduleId;
    private int scReason;
    private String episodeUrl;
    private String episodeName;
    private String format;
    private int type;
    private String videoPath;
    String storage;
    /**
     * Set from the clock only when a record is constructed; a deserialized record keeps its saved
     * value, not the time it was loaded.
     */
    private final long createTimestamp = System.currentTimeMillis();
    int downloadSpeed;
    String videoInfoXml;
    private int duration;
    private boolean charge;

    /**
     * Package-visible, so records are created only inside this package.
     */
    DownloadRecord() {
        synchronized (DownloadRecord.class) {
            // Post-increment: the first record gets 1, the next 2, and so on; the lock keeps two
            // threads from taking the same id.
            taskId = sNextTaskId++;
        }
    }

    public int getTaskId() { return taskId; }
    public long getCurrFileSize() { return currFileSize; }
    public void setCurrFileSize(long currFileSize) { this.currFileSize = currFileSize; }
    public long getTotalFileSize() { return totalFileSize; }
    public void setTotalFileSize(long totalFileSize) { this.totalFileSize = totalFileSize; }
    public int getCurrState() { return currState; }
    public void setCurrState(int currState) { this.currState = currState; }
    public String getCoverId() { return coverId; }
    public void setCoverId(String coverId) { this.coverId = coverId; }
    public String getEpisodeId() { return episodeId; }
    public void setEpisodeId(String episodeId) { this.episodeId = episodeId; }
    public String getVideoName() { return videoName; }
    public void setVideoName(String videoName) { this.videoName = videoName; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public int getModuleId() { return moduleId; }
    public void setModuleId(int moduleId) { this.moduleId = moduleId; }
    /**
     * Not stored: changing the episode id or format through the setters changes the record id too.
     */
    public String getRecordId() { return FacadeFactory.makeDownloadRecordId(episodeId, format); }
    public int getSCReason() { return scReason; }
    public void setSCReason(int scReason) { this.scReason = scReason; }
    public String getEpisodeUrl() { return episodeUrl; }
    public void setEpisodeUrl(String url) { this.episodeUrl = url; }
    public String getEpisodeName() { return episodeName; }
    public void setEpisodeName(String name) { this.episodeName = name; }
    public String getFormat() { return format; }
    public void setFormat(String format) { this.format = format; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getVideoPath() { return videoPath; }
    public void setVideoPath(String videoPath) { this.videoPath = videoPath; }
    public String getStorage() { return storage; }
    public long getCreateTimestamp() { return createTimestamp; }
    public int getDownloadSpeed() { return downloadSpeed; }
    public int getDuration() { return duration; }
    public void setCharge(boolean charge) { this.charge = charge; }
    public boolean getCharge() { return charge; }

    /**
     * Serialization calls this to restore the fields; it then adjusts the counter so new records
     * don't repeat a loaded id.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        synchronized (DownloadRecord.class) {
            // Example: restoring id 7 while the counter is 3 sets it to 8; restoring id 2 while it
            // is 8 leaves it at 8.
            if (taskId >= sNextTaskId) {
                sNextTaskId = taskId + 1;
            }
        }
    }
}
