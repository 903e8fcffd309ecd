/*
 * Serves the offline-download API by passing almost every call straight to the AutoFacade fetched
 * once at construction; record ids and record switch helpers come from FacadeFactory directly. The
 * constructor sets up DownloadConfig only if it isn't set up yet, and does so before it fetches
 * the facade. The only state of its own is the list of record ids paused for a mobile network.
 * pauseDownloadOn3G fills that list, and resumeDownloadOn3G restarts those ids and then empties
 * it, so the two calls work as a pair in that order.
 */
package com.tencent.httpproxy;

import com.tencent.httpproxy.api.IDownloadListener;
import com.tencent.httpproxy.api.IDownloadManager;
import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.httpproxy.api.ILoadRecordsListener;
import com.tencent.httpproxy.api.IRecordSwitchHelper;
import com.tencent.httpproxy.api.ISwitchRecordDirectoryListener;
import com.tencent.httpproxy.api.ISwitchVideoDirectoryListener;
import com.tencent.httpproxy.apiinner.DownloadConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Offline downloads through the shared AutoFacade, which hands each call to the component that
 * holds the record. Like PlayManager, it sets up the download config first.
 */
public class DownloadManager implements IDownloadManager {
    /**
     * These are the values compared with getCurrState: 2 means stopped and 3 means finished. Any
     * other value counts as neither.
     */
    private static final int STATE_STOPPED = 2;
    private static final int STATE_FINISHED = 3;

    private final IDownloadFacade mAutoFacade;
    /**
     * Holds the ids of records that were not already stopped when pauseDownloadOn3G ran;
     * resumeDownloadOn3G restarts only these.
     */
    private final List<String> mStoppedOn3G = new ArrayList<String>();

    public DownloadManager() {
        // IsInit guards the setup, so several managers set DownloadConfig up only once.
        if (!DownloadConfig.IsInit()) {
            DownloadConfig.initDowload();
        }
        // The facade is taken once, and every later call on this manager goes to that same facade.
        mAutoFacade = FacadeFactory.getAutoFacade();
    }

    @Override
    public boolean addDownloadRecord(IDownloadRecord record) {
        return mAutoFacade.addDownloadRecord(record);
    }

    @Override
    public boolean addFakeVideoInfo(String vid, String format, long fileSize) {
        return mAutoFacade.addFakeVideoInfo(vid, format, fileSize);
    }

    @Override
    public boolean convertVideoCacheMP4v1(String recordId, String sourcePath, String targetPath) {
        return mAutoFacade.convertVideoCacheMP4v1(recordId, sourcePath, targetPath);
    }

    @Override
    public IDownloadRecord createDownloadRecord() {
        return mAutoFacade.createDownloadRecord();
    }

    @Override
    public IRecordSwitchHelper createRecordSwitchHelper(int type) {
        // The helper is made by FacadeFactory according to its type, not by the facade.
        return FacadeFactory.createRecordSwitchHelper(type);
    }

    @Override
    public IDownloadRecord getDownloadRecord(String recordId) {
        return mAutoFacade.getDownloadRecord(recordId);
    }

    @Override
    public IDownloadRecord[] getDownloadRecords() {
        return mAutoFacade.getDownloadRecords();
    }

    @Override
    public String getVideoPath() {
        return mAutoFacade.getVideoPath();
    }

    @Override
    public String getVideoStorageDirectory(String storageId) {
        return mAutoFacade.getVideoStorageDirectory(storageId);
    }

    @Override
    public int getVideoStorageState(String storageId) {
        return mAutoFacade.getVideoStorageState(storageId);
    }

    @Override
    public HashMap getVideoStorages() {
        // This delegates to the facade's getVideoStorages_new, not to a method of the same name.
        return mAutoFacade.getVideoStorages_new();
    }

    @Override
    public List getVideoStoragesList() {
        return mAutoFacade.getVideoStoragesList();
    }

    /** True when the video in this format is downloaded completely. */
    @Override
    public boolean isLocalRecord(String vid, String format) {
        // Looks the record up by the id that makeDownloadRecordId derives. A missing record, or
        // any state other than 3, gives false.
        IDownloadRecord record = mAutoFacade.getDownloadRecord(makeDownloadRecordId(vid, format));
        return record != null && record.getCurrState() == STATE_FINISHED;
    }

    @Override
    public void loadOfflineDownloads(boolean reload) {
        mAutoFacade.loadOfflineDownloads(reload);
    }

    @Override
    public String makeDownloadRecordId(String vid, String format) {
        // The same derivation is what isLocalRecord uses to find a record.
        return FacadeFactory.makeDownloadRecordId(vid, format);
    }

    /** Stops every running download, keeping its data, on a mobile network. */
    @Override
    public void pauseDownloadOn3G() {
        // Every record is stopped with the flag set to true, but only records not already in state
        // 2 are remembered. A download the user had stopped therefore stays stopped after resume.
        // Example: with A running and B stopped, both get stopped but only A is listed.
        IDownloadRecord[] records = mAutoFacade.getDownloadRecords();
        // A null array ends the loop at once. Calling pause twice adds the ids again; contains
        // still finds them, and resume clears them all.
        for (int i = 0; records != null && i < records.length; i++) {
            if (records[i].getCurrState() != STATE_STOPPED) {
                mStoppedOn3G.add(records[i].getRecordId());
            }
            mAutoFacade.stopDownload(records[i].getRecordId(), true);
        }
    }

    /** Starts again the downloads that pauseDownloadOn3G stopped. */
    @Override
    public void resumeDownloadOn3G() {
        IDownloadRecord[] records = mAutoFacade.getDownloadRecords();
        for (int i = 0; records != null && i < records.length; i++) {
            // Unlisted records are skipped, and so are records that have finished since the pause.
            // A listed id whose record is gone is simply dropped when the list clears.
            if (records[i].getCurrState() != STATE_FINISHED && mStoppedOn3G.contains(records[i].getRecordId())) {
                mAutoFacade.startDownload(records[i].getRecordId());
            }
        }
        // The list is cleared whatever the starts returned, so a second resume starts nothing.
        mStoppedOn3G.clear();
    }

    @Override
    public boolean removeDownloadRecord(String recordId) {
        return mAutoFacade.removeDownloadRecord(recordId);
    }

    @Override
    public boolean removeDownloadRecords(List recordIds) {
        return mAutoFacade.removeDownloadRecords(recordIds);
    }

    @Override
    public void removeVideoStorage(String storageId) {
        mAutoFacade.removeVideoStorage(storageId);
    }

    @Override
    public boolean restartDownload(String recordId) {
        return mAutoFacade.restartDownload(recordId);
    }

    @Override
    public boolean restartDownloads(List recordIds) {
        return mAutoFacade.restartDownloads(recordIds);
    }

    @Override
    public void setDownloadListener(IDownloadListener listener) {
        mAutoFacade.setDownloadListener(listener);
    }

    @Override
    public void setLoadRecordsListener(ILoadRecordsListener listener) {
        mAutoFacade.setLoadRecordsListener(listener);
    }

    @Override
    public void setSwitchRecordDirectoryListener(ISwitchRecordDirectoryListener listener) {
        mAutoFacade.setSwitchRecordDirectoryListener(listener);
    }

    @Override
    public void setSwitchVideoDirectoryListener(ISwitchVideoDirectoryListener listener) {
        mAutoFacade.setSwitchVideoDirectoryListener(listener);
    }

    @Override
    public void setVideoStorage(String storageId, String directory) {
        mAutoFacade.setVideoStorage(storageId, directory);
    }

    @Override
    public void setVideoStorageState(String storageId, int state) {
        mAutoFacade.setVideoStorageState(storageId, state);
    }

    @Override
    public boolean startDownload(String recordId) {
        return mAutoFacade.startDownload(recordId);
    }

    @Override
    public boolean startDownloads(List recordIds) {
        return mAutoFacade.startDownloads(recordIds);
    }

    @Override
    public boolean stopDownload(String recordId, boolean flag) {
        return mAutoFacade.stopDownload(recordId, flag);
    }

    @Override
    public boolean stopDownloads(List recordIds, boolean flag) {
        return mAutoFacade.stopDownloads(recordIds, flag);
    }

    @Override
    public void switchRecordStorage(IRecordSwitchHelper helper) {
        mAutoFacade.switchRecordStorage(helper);
    }

    @Override
    public void switchVideoStorage(String storageId) {
        mAutoFacade.switchVideoStorage(storageId);
    }

    @Override
    public boolean updateDownloadPosition(String recordId) {
        return mAutoFacade.updateDownloadPosition(recordId);
    }

    @Override
    public boolean updateDownloadRecord(IDownloadRecord record) {
        return mAutoFacade.updateDownloadRecord(record);
    }
}
