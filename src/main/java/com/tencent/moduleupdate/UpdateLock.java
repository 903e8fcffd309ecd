/*
 * Runs one daemon loop that alternates between sleeping and draining the ModuleQueue. Under lock,
 * it either consumes a pending request flag on ModuleUpdater and goes straight on, or sets waiting
 * and sleeps on monitor until another thread clears waiting. Each polled entry's file list is
 * fetched over HTTP, and when a map comes back it is handed with the entry to ModuleWorker.post. A
 * failed fetch is reported through UpdateCenter and that entry is dropped.
 */
package com.tencent.moduleupdate;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.update.http.HttpSetting;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The request thread of the module updater. It sleeps on monitor (waiting is true) until
 * ModuleUpdater.update wakes it, then asks the server for the file list of each queued module and
 * hands the module to the ModuleWorker. The server is HttpSetting.baseUrl; the list of a module
 * is GET baseUrl/moduleupdate/NAME/VERSION, one file a line: "fileName url".
 */
public class UpdateLock implements Runnable {
    /**
     * Makes checking the updater's requesting flag and setting waiting one step, so a request
     * flagged by another thread is either seen here or found waiting.
     */
    final Lock lock = new ReentrantLock();
    final Object monitor = new Object();
    /**
     * The thread leaves monitor.wait only once another thread has set this false.
     */
    volatile boolean waiting;

    private final ModuleWorker worker;
    private final RecordStore store;
    private final ModuleQueue queue;
    private final ModuleUpdater updater;
    /**
     * Counted down first thing in run, so start blocks until the thread is running.
     */
    private final CountDownLatch started = new CountDownLatch(1);

    public UpdateLock(ModuleWorker worker, RecordStore store, ModuleQueue queue, ModuleUpdater updater) {
        this.worker = worker;
        this.store = store;
        this.queue = queue;
        this.updater = updater;
    }

    /** Starts the thread and returns once it runs. */
    public void start() throws InterruptedException {
        Thread thread = new Thread(this, "ModuleUpdateCgi");
        thread.setDaemon(true);
        thread.start();
        started.await();
    }

    @Override
    public void run() {
        // Releases start() before the loop can block.
        started.countDown();
        try {
            while (true) {
                lock.lock();
                try {
                    // A request that came in while the queue was being drained is consumed here,
                    // so the loop drains again instead of sleeping.
                    if (updater.isRequesting()) {
                        updater.setRequesting(false);
                    } else {
                        waiting = true;
                    }
                } finally {
                    lock.unlock();
                }
                synchronized (monitor) {
                    while (waiting) {
                        monitor.wait();
                    }
                }
                ModuleEntry entry;
                // Drains every queued entry before going back to the flag check; entries with no
                // list are skipped.
                while ((entry = queue.poll()) != null) {
                    Map<String, String> files = fetchFileList(entry);
                    if (files != null) {
                        worker.post(entry, files);
                    }
                }
            }
        } catch (InterruptedException e) {
            Log.i("ModuleUpdate", "request thread stopped");
        }
    }

    private Map<String, String> fetchFileList(ModuleEntry entry) {
        // With no server set, every entry yields null and is dropped.
        if (TextUtils.isEmpty(HttpSetting.baseUrl)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            URL url = new URL(HttpSetting.baseUrl + "/moduleupdate/" + entry.getModuleName() + "/" + entry.getVersion());
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(HttpSetting.timeout);
            connection.setReadTimeout(HttpSetting.timeout);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // The HTTP status is passed as the error code; the old version is unknown here.
                UpdateCenter.getInstance().report(286, 1, 0, connection.getResponseCode(), null, entry.getVersion(),
                        entry.getModuleName(), 0);
                return null;
            }
            Map<String, String> files = new LinkedHashMap<String, String>();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Only lines with exactly two whitespace-separated fields count, such as "a.so
                // URL"; blank lines and extra fields are skipped, and a repeated file name keeps
                // its last URL.
                String[] parts = line.trim().split("\\s+");
                if (parts.length == 2) {
                    files.put(parts[0], parts[1]);
                }
            }
            reader.close();
            // An empty map (no valid lines) is still returned and so still posted.
            return files;
        } catch (Exception e) {
            UpdateCenter.getInstance().report(286, 1, 0, -1, null, entry.getVersion(), entry.getModuleName(), 0);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
