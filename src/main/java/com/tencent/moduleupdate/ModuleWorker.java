/*
 * Runs one daemon thread that takes posted jobs, each a module entry with a map from file name to
 * URL, and handles them one at a time in posting order. Each file goes to ROOT/NAME_VERSION/FILE.
 * The first file that fails, or that resolves outside that directory, reports 284 and abandons the
 * module without changing its record. On success the record is created if missing and its version,
 * directory and file list are replaced. Its status is then set to 1 and it is marked ready,
 * fileDesc.dat is saved, and 285 is reported. Jobs posted before start simply wait in the queue.
 */
package com.tencent.moduleupdate;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import com.tencent.update.http.HttpSetting;

/**
 * The download thread of the module updater. For each module handed to it, it downloads the
 * module's files into ROOT/NAME_VERSION/, then marks the module's record downloaded and ready and
 * saves fileDesc.dat. A module with a file that fails stays not ready.
 */
public class ModuleWorker implements Runnable {
    private final RecordStore store;
    /**
     * Each job is an Object array holding the entry and the files map. The queue is unbounded, so
     * post never blocks.
     */
    private final LinkedBlockingQueue<Object[]> jobs = new LinkedBlockingQueue<Object[]>();
    private final CountDownLatch started = new CountDownLatch(1);

    public ModuleWorker(RecordStore store, ModuleQueue queue) {
        this.store = store;
    }

    /** Starts the thread and returns once it runs. */
    public void start() throws InterruptedException {
        Thread thread = new Thread(this, "ModuleUpdateWorker");
        thread.setDaemon(true);
        thread.start();
        // Blocks until run counts the latch down, so start returns only once the thread is
        // running.
        started.await();
    }

    void post(ModuleEntry entry, Map<String, String> files) {
        jobs.add(new Object[] { entry, files });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        started.countDown();
        try {
            while (true) {
                Object[] job = jobs.take();
                download((ModuleEntry) job[0], (Map<String, String>) job[1]);
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }

    private void download(ModuleEntry entry, Map<String, String> files) {
        String name = entry.getModuleName();
        String version = entry.getVersion();
        // Example: module codec at version 2.1 goes to ROOT + codec_2.1.
        String dirName = name + "_" + version;
        File dir = new File(store.getConfig().getRootDir() + dirName);
        dir.mkdirs();
        Map<String, LocalFileInfo> infos = new HashMap<String, LocalFileInfo>();
        for (Map.Entry<String, String> file : files.entrySet()) {
            File target = new File(dir, file.getKey());
            // A file name such as ../x resolves outside dir and is treated exactly like a failed
            // download.
            if (!isInside(dir, target) || !fetch(file.getValue(), target)) {
                // Files already fetched stay on disk, and the record keeps whatever state it had
                // before.
                UpdateCenter.getInstance().report(284, 1, 1, -1, null, version, name, 0);
                return;
            }
            LocalFileInfo info = new LocalFileInfo();
            info.setFileName(file.getKey());
            info.setVersion(version);
            infos.put(file.getKey(), info);
        }
        LocalInfoRecord record = store.getRecords().get(name);
        if (record == null) {
            record = new LocalInfoRecord();
            record.setModuleName(name);
            record.setType(1);
            store.getRecords().put(name, record);
        }
        record.setVersion(version);
        record.setDirName(dirName);
        // The new map replaces the old one, so files of an earlier version drop out of the record.
        record.setFiles(infos);
        record.setFileCount(infos.size());
        record.setStatus(1);
        record.setReady(true);
        store.saveFileDesc(store.getConfig().getRootDir() + "fileDesc.dat");
        UpdateCenter.getInstance().report(285, 1, 1, 0, null, version, name, 0);
    }

    private static boolean fetch(String url, File target) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(HttpSetting.timeout);
            connection.setReadTimeout(HttpSetting.timeout);
            // Any response code other than 200 fails the file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            // On any error both streams are closed quietly and the partial file is deleted.
            closeQuietly(out);
            closeQuietly(in);
            target.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static boolean isInside(File dir, File target) {
        try {
            // Appending the separator stops a sibling such as codec_2.10 from passing as inside
            // codec_2.1. It also rejects a target that is dir itself.
            return target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
