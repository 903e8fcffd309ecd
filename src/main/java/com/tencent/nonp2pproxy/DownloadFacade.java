/*
 * Keeps storages, records, running downloads and local plays in maps guarded by the instance lock,
 * and reports changes to listeners through post so they run on the handler's looper. startDownload
 * gives a record one worker thread that takes the URL from the record or from requestPlayUrl,
 * resumes from the file's length, and ends in finish or in the error state. stopDownload and
 * removeDownloadRecord end a worker by taking it out of mTasks and closing its connection; the
 * worker checks isCurrent before it registers the connection and on each read. Adds, stops,
 * removals, finishes and failures are written by save, which groups records by storage directory.
 * startPlayEx_V5 hands out play ids for finished records, which the play methods map back to the
 * record's file, size and video info.
 */
package com.tencent.nonp2pproxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.httpproxy.FacadeFactory;
import com.tencent.httpproxy.IDownloadFacade;
import com.tencent.httpproxy.api.IDownloadListener;
import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.httpproxy.api.ILoadRecordsListener;
import com.tencent.httpproxy.api.IRecordSwitchHelper;
import com.tencent.httpproxy.api.ISwitchRecordDirectoryListener;
import com.tencent.httpproxy.api.ISwitchVideoDirectoryListener;
import com.tencent.httpproxy.apiinner.IAdvDownloadListener;
import com.tencent.httpproxy.apiinner.IGetvinfoResult;
import com.tencent.httpproxy.apiinner.IPlayListener;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.httpproxy.apiinner.IPrepareListener;
import com.tencent.httpproxy.apiinner.IQualityReport;
import com.tencent.httpproxy.apiinner.ITimecostReport;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.vodcgi.DownloadFacadeOnlyGetUrl;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The download component without P2P, which FacadeFactory loads by this name. It is plain Java: a
 * record's video URL comes from the player's video info CGI (DownloadFacadeOnlyGetUrl), and the
 * file is fetched over HTTP, resuming with a Range request, into RECORDID/RECORDID.mp4 under the
 * current video storage. Its records are saved in that storage (records.dat), so that
 * loadOfflineDownloads reads them back. Record states: 0 added, 1 downloading, 2 stopped,
 * 3 finished, 8 failed. A finished record plays from its file.
 */
public class DownloadFacade implements IDownloadFacade {
    /**
     * Passed as the file tag of every LogUtil call here.
     */
    private static final String FILE_NAME = "DownloadFacade.java";
    private static final String TAG = "nonp2pDownloadFacade";
    /**
     * One such file per storage directory, holding the serialized list of that directory's
     * records.
     */
    private static final String RECORDS_FILE = "records.dat";
    static final int STATE_ADDED = 0;
    static final int STATE_DOWNLOADING = 1;
    static final int STATE_STOPPED = 2;
    static final int STATE_FINISHED = 3;
    static final int STATE_ERROR = 8;
    /**
     * Bounds the wait in requestPlayUrl; when it runs out, the download fails.
     */
    private static final long CGI_TIMEOUT_SECONDS = 30;

    /**
     * Created on first call to instance(), under the class lock.
     */
    private static DownloadFacade sInstance;

    /**
     * Storage key to directory; insertion order gives the order of getVideoStoragesList.
     */
    private final Map<String, String> mStorages = new LinkedHashMap<String, String>();
    private final Map<String, Integer> mStorageStates = new HashMap<String, Integer>();
    /**
     * Only switchVideoStorage changes this, and only to a key present at that moment; removing
     * that storage later leaves getVideoPath returning null.
     */
    private String mCurrentStorage = "";
    /**
     * Record id to record; the objects handed out by the getters are these same objects.
     */
    private final Map<String, DownloadRecord> mRecords = new LinkedHashMap<String, DownloadRecord>();
    /**
     * Record id to its worker; an entry exists only while a download runs, and isCurrent compares
     * against it, so a worker that is removed or replaced stops writing.
     */
    private final Map<String, Thread> mTasks = new HashMap<String, Thread>();
    /**
     * Filled by a worker once its connection is open, so cancel can close it.
     */
    private final Map<Thread, HttpURLConnection> mConnections = new HashMap<Thread, HttpURLConnection>();
    /**
     * Play id to record id, for the plays served from a finished file.
     */
    private final Map<Integer, String> mPlays = new HashMap<Integer, String>();
    /**
     * Held only in memory; after a reload, getVideoInfo falls back to parsing the record's saved
     * XML.
     */
    private final Map<String, IGetvinfoResult> mVideoInfos = new HashMap<String, IGetvinfoResult>();
    /**
     * Starts at 1 because startPlayEx_V5 answers 0 for "not a local video".
     */
    private int mNextPlayId = 1;
    private Handler mHandler;
    private IDownloadListener mDownloadListener;
    private ILoadRecordsListener mLoadRecordsListener;
    private IPlayListener mPlayListener;
    /**
     * Never null: setCookie maps null to "".
     */
    private String mCookie = "";

    public static synchronized DownloadFacade instance() {
        if (sInstance == null) {
            sInstance = new DownloadFacade();
        }
        return sInstance;
    }

    private DownloadFacade() {
    }

    @Override
    public int init(String platformName, String platformVersion, String serviceName, ArrayList interfaceType) {
        return 0;
    }

    @Override
    public void deinit() {
    }

    @Override
    public String getVersion() {
        return "1.0.28";
    }

    @Override
    public void initHandler(Looper looper) {
        // The first looper wins; later calls are ignored.
        if (mHandler == null) {
            mHandler = new Handler(looper);
        }
    }

    /** Runs a listener call on the handler's looper, or at once before there is a handler. */
    private void post(Runnable r) {
        // Read once so the check and the post use the same handler.
        Handler handler = mHandler;
        if (handler != null) {
            handler.post(r);
        } else {
            r.run();
        }
    }

    /**
     * The listener is captured when notify is called, so one set afterwards does not receive an
     * event already queued. The codes are 0 added, 1 failed to add, 2 started, 3 failed to start,
     * 4 progress, 5 finish, 6 error, 7 stopped, 8 failed to stop, 9 removed, 10 failed to remove.
     */
    private void notify(final int what, final String recordId) {
        final IDownloadListener l = mDownloadListener;
        if (l == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                switch (what) {
                    case 0: l.onDownloadAdded(recordId); break;
                    case 1: l.onDownloadFailedToAdd(recordId); break;
                    case 2: l.onDownloadStarted(recordId); break;
                    case 3: l.onDownloadFailedToStart(recordId); break;
                    case 4: l.onDownloadProgress(recordId); break;
                    case 5: l.onDownloadFinish(recordId); break;
                    case 6: l.onDownloadError(recordId); break;
                    case 7: l.onDownloadStoped(recordId); break;
                    case 8: l.onDownloadFailedToStop(recordId); break;
                    case 9: l.onDownloadRemoved(recordId); break;
                    case 10: l.onDownloadFailedToRemove(recordId); break;
                    default: break;
                }
            }
        });
    }

    // ---- storages

    @Override
    public synchronized void setVideoStorage(String key, String storage) {
        mStorages.put(key, storage);
    }

    @Override
    public synchronized void setVideoStorageState(String key, int state) {
        mStorageStates.put(key, state);
    }

    @Override
    public synchronized int getVideoStorageState(String key) {
        Integer state = mStorageStates.get(key);
        // -1 for a key that was never given a state or has been removed.
        return state != null ? state : -1;
    }

    @Override
    public synchronized void switchVideoStorage(String key) {
        // An unknown key leaves the current storage as it was.
        if (mStorages.containsKey(key)) {
            mCurrentStorage = key;
        }
    }

    @Override
    public synchronized String getCurrentVideoStorage() {
        return mCurrentStorage;
    }

    @Override
    public synchronized List getVideoStoragesList() {
        // Copies, so callers can't change the maps.
        return new ArrayList(mStorages.keySet());
    }

    @Override
    public synchronized HashMap getVideoStorages_new() {
        return new HashMap(mStorages);
    }

    @Override
    public synchronized void removeVideoStorage(String key) {
        // Records already placed in this directory keep their storage and are still saved there.
        mStorages.remove(key);
        mStorageStates.remove(key);
    }

    @Override
    public synchronized String getVideoStorageDirectory(String key) {
        return mStorages.get(key);
    }

    @Override
    public String getVideoPath() {
        return getVideoStorageDirectory(getCurrentVideoStorage());
    }

    // ---- records

    @Override
    public IDownloadRecord createDownloadRecord() {
        return new DownloadRecord();
    }

    @Override
    public boolean addDownloadRecord(IDownloadRecord record) {
        String id = record.getRecordId();
        String dir = getVideoPath();
        // With no record id or no current storage directory, the add fails and the failed-to-add
        // event is sent.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(dir)) {
            notify(1, id);
            return false;
        }
        synchronized (this) {
            // A duplicate id keeps the held record and ignores the passed one, yet still notifies
            // "added" and returns true.
            if (!mRecords.containsKey(id)) {
                // The record must come from createDownloadRecord, because the storage field and
                // the cast depend on it.
                DownloadRecord r = (DownloadRecord) record;
                r.storage = dir;
                // For directory /sd/v and id abc, the path is /sd/v/abc/abc.mp4; that abc
                // directory is what removal deletes.
                r.setVideoPath(new File(new File(dir, id), id + ".mp4").getAbsolutePath());
                r.setCurrState(STATE_ADDED);
                mRecords.put(id, r);
                save();
            }
        }
        notify(0, id);
        return true;
    }

    @Override
    public synchronized IDownloadRecord getDownloadRecord(String taskId) {
        return mRecords.get(taskId);
    }

    @Override
    public synchronized IDownloadRecord[] getDownloadRecords() {
        return mRecords.values().toArray(new IDownloadRecord[mRecords.size()]);
    }

    @Override
    public boolean updateDownloadRecord(IDownloadRecord record) {
        // save writes the held objects, so a change is kept only when it was made on the record
        // held under that id.
        synchronized (this) {
            if (!mRecords.containsKey(record.getRecordId())) {
                return false;
            }
            save();
        }
        return true;
    }

    @Override
    public boolean removeDownloadRecord(String taskId) {
        DownloadRecord r;
        synchronized (this) {
            // Taking the record and its task out under the lock makes the worker's next isCurrent
            // check fail, so it writes no more.
            r = mRecords.remove(taskId);
            cancel(mTasks.remove(taskId));
            if (r != null) {
                save();
            }
        }
        if (r == null) {
            notify(10, taskId);
            return false;
        }
        // Deletes the record's whole directory outside the lock; delete failures are ignored.
        deleteTree(new File(r.getVideoPath()).getParentFile());
        notify(9, taskId);
        return true;
    }

    @Override
    public boolean removeDownloadRecords(List taskIds) {
        boolean ret = false;
        for (Object id : taskIds) {
            // Every id is tried, and the result is true when any removal succeeded.
            ret |= removeDownloadRecord((String) id);
        }
        return ret;
    }

    /** Reads the records saved in the current storage; those already held stay as they are. */
    @Override
    public void loadOfflineDownloads(boolean updateReportid) {
        // Only the current storage is read; records of other storages load only when their storage
        // is current.
        String dir = getVideoPath();
        if (!TextUtils.isEmpty(dir)) {
            File file = new File(dir, RECORDS_FILE);
            if (file.isFile()) {
                try {
                    ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
                    try {
                        List list = (List) in.readObject();
                        synchronized (this) {
                            for (Object o : list) {
                                DownloadRecord r = (DownloadRecord) o;
                                // A record already in memory wins over the saved copy.
                                if (!mRecords.containsKey(r.getRecordId())) {
                                    // No worker survives a reload, so a record saved while
                                    // downloading comes back as stopped.
                                    if (r.getCurrState() == STATE_DOWNLOADING) {
                                        r.setCurrState(STATE_STOPPED);
                                    }
                                    mRecords.put(r.getRecordId(), r);
                                }
                            }
                        }
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    // A bad file or bad entry is only logged; records read before the failure stay
                    // loaded.
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "load records: " + e);
                }
            }
        }
        // The listener is told even when there was no storage or no file.
        final ILoadRecordsListener l = mLoadRecordsListener;
        if (l != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onRecordsLoaded();
                }
            });
        }
    }

    /** Saves the records in the storage of each, and those of the current storage; called under the lock. */
    private void save() {
        // Groups records by their own storage directory. The current directory is put first so its
        // file is written even with no records. For example, with record A in /a, record B in /b
        // and /c current, three files are written, the one in /c holding an empty list.
        Map<String, ArrayList> lists = new LinkedHashMap<String, ArrayList>();
        String current = getVideoPath();
        if (!TextUtils.isEmpty(current)) {
            lists.put(current, new ArrayList());
        }
        for (DownloadRecord r : mRecords.values()) {
            // Records without a storage are not saved.
            if (TextUtils.isEmpty(r.storage)) {
                continue;
            }
            ArrayList list = lists.get(r.storage);
            if (list == null) {
                list = new ArrayList();
                lists.put(r.storage, list);
            }
            list.add(r);
        }
        for (Map.Entry<String, ArrayList> entry : lists.entrySet()) {
            String dir = entry.getKey();
            try {
                // A failure to create the directory shows up as an IOException when the file is
                // opened.
                new File(dir).mkdirs();
                ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, RECORDS_FILE)));
                try {
                    out.writeObject(entry.getValue());
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "save records: " + e);
            }
        }
    }

    // ---- downloads

    @Override
    public boolean startDownload(final String taskId) {
        final DownloadRecord r;
        synchronized (this) {
            r = mRecords.get(taskId);
            // A finished record returns false with no event; only an unknown id sends
            // failed-to-start.
            if (r == null || r.getCurrState() == STATE_FINISHED) {
                if (r == null) {
                    notify(3, taskId);
                }
                return false;
            }
            // An already running download gets no second thread and no new started event.
            if (mTasks.containsKey(taskId)) {
                return true;
            }
            r.setCurrState(STATE_DOWNLOADING);
            Thread t = new Thread("nonp2p-download-" + taskId) {
                @Override
                public void run() {
                    // The thread passes itself so the worker can compare itself with mTasks.
                    download(this, r);
                }
            };
            // Put in before start so the worker's first isCurrent check already sees itself.
            mTasks.put(taskId, t);
            t.start();
        }
        notify(2, taskId);
        return true;
    }

    @Override
    public boolean restartDownload(String taskId) {
        // A restart is a start: the download resumes from the bytes already on disk.
        return startDownload(taskId);
    }

    @Override
    public boolean stopDownload(String taskId, boolean realStop) {
        synchronized (this) {
            DownloadRecord r = mRecords.get(taskId);
            if (r == null) {
                notify(8, taskId);
                return false;
            }
            // Cancel comes before the state change so the worker stops writing, and a finished
            // record keeps its state.
            cancel(mTasks.remove(taskId));
            if (r.getCurrState() != STATE_FINISHED) {
                r.setCurrState(STATE_STOPPED);
                r.downloadSpeed = 0;
            }
            save();
        }
        notify(7, taskId);
        return true;
    }

    /** The position is the size of the file on disk; nothing else to keep. */
    @Override
    public boolean updateDownloadPosition(String taskId) {
        // Only checks that the record exists.
        return getDownloadRecord(taskId) != null;
    }

    @Override
    public boolean startDownloads(List taskIds) {
        boolean ret = false;
        for (Object id : taskIds) {
            ret |= startDownload((String) id);
        }
        return ret;
    }

    @Override
    public boolean restartDownloads(List taskIds) {
        return startDownloads(taskIds);
    }

    @Override
    public boolean stopDownloads(List taskIds, boolean realStop) {
        boolean ret = false;
        for (Object id : taskIds) {
            ret |= stopDownload((String) id, realStop);
        }
        return ret;
    }

    /**
     * Ends the worker T: its connection is closed, so a read that waits returns. The close waits for
     * that read, so it runs on a thread of its own and the caller (the app's main thread) goes on.
     */
    private void cancel(Thread t) {
        if (t != null) {
            // The interrupt ends a wait in requestPlayUrl, and the worker then leaves through its
            // catch block, where isCurrent is false.
            t.interrupt();
            // Absent while the worker has not registered a connection yet; that worker then fails
            // its isCurrent check before registering.
            final HttpURLConnection conn = mConnections.remove(t);
            if (conn != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        conn.disconnect();
                    }
                }).start();
            }
        }
    }

    private synchronized boolean isCurrent(Thread t, DownloadRecord r) {
        return mTasks.get(r.getRecordId()) == t;
    }

    /** The worker of one download: URL, then the bytes from where the file ends. */
    private void download(Thread self, DownloadRecord r) {
        String id = r.getRecordId();
        try {
            // The URL is stored on the record, so a restart skips the video info request.
            String url = r.getEpisodeUrl();
            if (TextUtils.isEmpty(url)) {
                url = requestPlayUrl(r);
                r.setEpisodeUrl(url);
            }
            File file = new File(r.getVideoPath());
            file.getParentFile().mkdirs();
            // 0 when the file doesn't exist yet.
            long have = file.length();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (!TextUtils.isEmpty(mCookie)) {
                conn.setRequestProperty("Cookie", mCookie);
            }
            if (have > 0) {
                // For 1048576 bytes on disk this asks for "bytes=1048576-".
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            // The check and the registration share one lock with cancel, so cancel either finds
            // this connection to close or this worker sees it was cancelled.
            synchronized (this) {
                if (!isCurrent(self, r)) {
                    return;
                }
                mConnections.put(self, conn);
            }
            int status = conn.getResponseCode();
            // 416 with a file at least as big as the known total means the file is already
            // complete. For example, a total of 5000 with 5000 on disk finishes; with the total
            // still 0, any non-empty file counts.
            if (status == 416 && have > 0 && have >= r.getTotalFileSize()) {
                finish(self, r);
                return;
            }
            if (status != 200 && status != 206) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            if (status == 200) {
                // 200 means the server sent the whole file, ignoring the Range, so writing
                // restarts at byte 0.
                have = 0;
            }
            long length = conn.getContentLength();
            // For 1000 bytes on disk and a 206 with length 4000, the total is 5000; an unknown
            // length leaves it 0 until the end.
            r.setTotalFileSize(length < 0 ? 0 : have + length);
            InputStream in = conn.getInputStream();
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            try {
                // Cuts off anything past have, so after a 200 the old bytes are dropped before
                // rewriting.
                out.setLength(have);
                out.seek(have);
                byte[] buf = new byte[16 * 1024];
                long start = System.currentTimeMillis();
                long got = 0;
                long lastNotify = 0;
                int n;
                while ((n = in.read(buf)) > 0) {
                    // A stopped or removed download returns without finishing; the finally block
                    // still closes both streams.
                    if (!isCurrent(self, r)) {
                        return;
                    }
                    out.write(buf, 0, n);
                    got += n;
                    r.setCurrFileSize(have + got);
                    long now = System.currentTimeMillis();
                    // Bytes per millisecond of this session; for example, 3000000 bytes in 1500 ms
                    // gives 2000. The max avoids dividing by zero in the first millisecond.
                    r.downloadSpeed = (int) (got / Math.max(1, now - start));
                    // at most every 200 ms, and before a read that waits for the server, so that
                    // a stalled download shows the bytes it has
                    if (now - lastNotify >= 200 || in.available() == 0) {
                        lastNotify = now;
                        notify(4, id);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (length < 0) {
                // With no length from the server, the total is the file's final size.
                r.setTotalFileSize(file.length());
            }
            finish(self, r);
        } catch (Exception e) {
            // Takes in every failure: HTTP status, network errors, a video info timeout or error,
            // and the interrupt from cancel.
            HttpURLConnection conn;
            synchronized (this) {
                conn = mConnections.remove(self);
            }
            if (conn != null) {
                conn.disconnect();
            }
            // A worker that was stopped or removed exits quietly, without the error state.
            if (!isCurrent(self, r)) {
                return;
            }
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "download " + id + " failed: " + e);
            synchronized (this) {
                // Dropping the task lets a later startDownload create a new worker.
                mTasks.remove(id);
                r.setCurrState(STATE_ERROR);
                r.downloadSpeed = 0;
                save();
            }
            notify(6, id);
        }
    }

    private void finish(Thread self, DownloadRecord r) {
        synchronized (this) {
            // Only the current worker may finish; a cancelled one leaves the record alone.
            if (mTasks.get(r.getRecordId()) != self) {
                return;
            }
            mTasks.remove(r.getRecordId());
            mConnections.remove(self);
            // The size is taken from disk, so it matches what was written.
            r.setCurrFileSize(new File(r.getVideoPath()).length());
            r.setCurrState(STATE_FINISHED);
            r.downloadSpeed = 0;
            save();
        }
        // A last progress event, so listeners see the final size before the finish.
        notify(4, r.getRecordId());
        notify(5, r.getRecordId());
    }

    /** Asks the player's video info CGI for the video of the record, and waits for its answer. */
    private String requestPlayUrl(final DownloadRecord r) throws IOException, InterruptedException {
        final DownloadFacadeOnlyGetUrl cgi = new DownloadFacadeOnlyGetUrl();
        final CountDownLatch done = new CountDownLatch(1);
        // One-slot arrays written by the callback; the latch's countDown and await make the writes
        // visible to this thread.
        final String[] url = new String[1];
        final int[] error = new int[1];
        cgi.setPlayListener(new IPlayListener() {
            @Override
            public void onPlayInfoData(int playId, IGetvinfoResult result) {
                url[0] = result.getPlayURL();
                // Stored on the record, so it is saved and getVideoInfo can parse it after a
                // reload.
                r.videoInfoXml = result.getXml();
                synchronized (DownloadFacade.this) {
                    mVideoInfos.put(r.getRecordId(), result);
                }
                done.countDown();
            }

            @Override
            public void onPlayInfoError(int playId, int cgiErrorCode) {
                error[0] = cgiErrorCode;
                done.countDown();
            }

            @Override
            public void onPlayProgress(long playedTime, long totalTime) {
            }

            @Override
            public void onPlayError(int errCode) {
            }

            @Override
            public void onCurrentPlayClipConnectSuccess(int clipNo) {
            }

            @Override
            public void onCurrentPlayClipConnectFailed(int clipNo) {
            }

            @Override
            public void onCurrentPlayClipDownLoadFinish(int clipNo, int downloadTime) {
            }

            @Override
            public int getCurrentPlayClipNo() {
                return 0;
            }

            @Override
            public long getCurrentPosition() {
                return 0;
            }

            @Override
            public long getPlayerBufferLength() {
                return 0;
            }

            @Override
            public long getAdvRemainTime() {
                return 0;
            }
        });
        cgi.setCookie(mCookie);
        // Either callback counts the latch down, whichever comes first.
        int playId = cgi.startOnlineOrOfflinePlay(IPlayManager.TYPE_HTTP, r.getEpisodeId(), r.getFormat(), "",
                r.getCharge(), true, mCookie, 0, null);
        try {
            // A timeout becomes an IOException, which puts the record in the error state.
            if (!done.await(CGI_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                throw new IOException("no video info for " + r.getRecordId());
            }
        } finally {
            // The request is stopped whatever the outcome.
            cgi.stopPlay(playId);
        }
        // Covers both the error callback and data without a URL.
        if (TextUtils.isEmpty(url[0])) {
            throw new IOException("video info error " + error[0] + " for " + r.getRecordId());
        }
        return url[0];
    }

    private static void deleteTree(File f) {
        if (f == null) {
            return;
        }
        // Depth-first, so each directory is emptied before it is deleted; the result of delete is
        // ignored.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    // ---- play of a finished download

    /** Plays the record of VID.FORMAT from its file when it is finished; 0 otherwise. */
    @Override
    public int startPlayEx_V5(int mPlayId, String key, String vid, String format, boolean requestVip,
            boolean onlyGetVInfo, String fileName, int useCache, Map userdata) {
        // Matches only when the record was added under the id FacadeFactory makes from this vid
        // and format.
        final String id = FacadeFactory.makeDownloadRecordId(vid, format);
        final IGetvinfoResult info;
        final int playId;
        synchronized (this) {
            DownloadRecord r = mRecords.get(id);
            // 0 tells the caller the video can't be played locally.
            if (r == null || r.getCurrState() != STATE_FINISHED) {
                return 0;
            }
            // Ids only grow and are never reused.
            playId = mNextPlayId++;
            mPlays.put(playId, id);
            // Called under the lock it already holds, since the method is synchronized on the same
            // instance.
            info = getVideoInfo(playId);
        }
        final IPlayListener l = mPlayListener;
        // Without a listener or video info there is no callback, but the play id is still
        // returned.
        if (l != null && info != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onPlayInfoData(playId, info);
                }
            });
        }
        return playId;
    }

    @Override
    public synchronized void stopPlay(int playerId) {
        // After this, isLocalVideo answers false for the id.
        mPlays.remove(playerId);
    }

    @Override
    public synchronized boolean isLocalVideo(int playerId) {
        return mPlays.containsKey(playerId);
    }

    /** The video info the record was downloaded with, or null when it is not known. */
    @Override
    public synchronized IGetvinfoResult getVideoInfo(int playerId) {
        String id = mPlays.get(playerId);
        if (id == null) {
            return null;
        }
        // In-memory info first; otherwise the saved XML is parsed, and a removed record or a parse
        // failure gives null.
        IGetvinfoResult info = mVideoInfos.get(id);
        if (info == null) {
            DownloadRecord r = mRecords.get(id);
            try {
                info = VideoInfo.parse(r.videoInfoXml);
            } catch (Exception e) {
                return null;
            }
        }
        return info;
    }

    @Override
    public synchronized String buildPlayURLMP4(int playerId, boolean ctReport) {
        String id = mPlays.get(playerId);
        DownloadRecord r = id != null ? mRecords.get(id) : null;
        // The local file path serves as the play URL; null for an unknown play.
        return r != null ? r.getVideoPath() : null;
    }

    @Override
    public String buildCaptureImageURLMP4(int playerId, boolean ctReport) {
        return buildPlayURLMP4(playerId, ctReport);
    }

    @Override
    public String[] buildPlayURLMP4Back(int playerId) {
        return null;
    }

    @Override
    public void prepareMP4(int playerId) {
    }

    @Override
    public void prepareClipMP4(int playerId, int clipNo) {
    }

    @Override
    public long getCurrentOffset(int playerId) {
        return getTotalOffset(playerId);
    }

    @Override
    public synchronized long getTotalOffset(int playerId) {
        String id = mPlays.get(playerId);
        DownloadRecord r = id != null ? mRecords.get(id) : null;
        // 0 for an unknown play or record.
        return r != null ? r.getTotalFileSize() : 0;
    }

    @Override
    public int getErrorCode(int playerId) {
        return 0;
    }

    // ---- the rest: nothing to do for a plain HTTP component

    @Override
    public int startPlayTV(int playerId, String vid, String format, boolean requestVip, String xml, long extraRetCode) {
        return 0;
    }

    @Override
    public String startPlayMutliPlay(String otype) {
        return "";
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void setAdvDownloadListener(IAdvDownloadListener listener) {
    }

    @Override
    public boolean initLogClient(int logServerId, long uniqueId) {
        return true;
    }

    @Override
    public void setPlayCapacity(int listenCapacity) {
    }

    @Override
    public int getDWType() {
        return 1;
    }

    @Override
    public synchronized void setDownloadListener(IDownloadListener listener) {
        mDownloadListener = listener;
    }

    @Override
    public synchronized void setLoadRecordsListener(ILoadRecordsListener listener) {
        mLoadRecordsListener = listener;
    }

    @Override
    public void switchRecordStorage(IRecordSwitchHelper listener) {
    }

    @Override
    public void setSwitchRecordDirectoryListener(ISwitchRecordDirectoryListener listener) {
    }

    @Override
    public void setSwitchVideoDirectoryListener(ISwitchVideoDirectoryListener listener) {
    }

    @Override
    public boolean currentProxySupportOfflineDownload() {
        return true;
    }

    @Override
    public String getReportID(int playerId) {
        return "";
    }

    @Override
    public boolean convertVideoCacheMP4v1(String srcFile, String targetFile, String vid) {
        return false;
    }

    @Override
    public String getCurrentPlayCDNURL() {
        return "";
    }

    @Override
    public void prepareHLS(int playerId) {
    }

    @Override
    public String buildPlayURLHLS(int playerId) {
        return null;
    }

    @Override
    public String[] buildPlayURLHLSBack(int playerId) {
        return null;
    }

    @Override
    public void setOpenApi(String openid, String accesstoken, String appid, String pf) {
    }

    @Override
    public synchronized void setCookie(String cookie) {
        mCookie = cookie != null ? cookie : "";
    }

    @Override
    public void setErrorCode(int playerId, int errorCode) {
    }

    @Override
    public void setContext(Context context) {
    }

    @Override
    public synchronized void setPlayListener(IPlayListener listener) {
        mPlayListener = listener;
    }

    @Override
    public void setPrepareListener(IPrepareListener listener) {
    }

    @Override
    public int setNextVid(int playerId, String nextVid, String format, boolean requestVip, boolean fetchNextM3u8) {
        return 0;
    }

    @Override
    public IQualityReport getQualityReport(int playerId) {
        return null;
    }

    @Override
    public ITimecostReport getTimecostReport(int playerId) {
        return null;
    }

    @Override
    public void pushEvent(int event) {
    }

    @Override
    public void setUserData(List data) {
    }

    @Override
    public boolean addFakeVideoInfo(String vid, String format, long fileSize) {
        return false;
    }
}
