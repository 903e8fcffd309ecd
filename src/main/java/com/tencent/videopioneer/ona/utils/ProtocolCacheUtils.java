/*
 * Serializes cache reads and writes per key. While one thread runs ProtocolPackage for a key,
 * other callers with the same key wait and then retry, while different keys proceed in parallel.
 * loadingKeys, guarded by LOCK, records keys in progress, and reads and writes share it, so a read
 * also waits for a write of the same key. The interned key string is the monitor for wait and
 * notifyAll.
 */
package com.tencent.videopioneer.ona.utils;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.protocol.ProtocolPackage;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ProtocolCacheUtils {
    /**
     * Guards only loadingKeys and is never held during the ProtocolPackage call.
     */
    private static final Lock  LOCK        = new ReentrantLock();
    private static final Set<String> loadingKeys = new HashSet<String>();

    /** Whether a read or write of the key runs now, asked under LOCK. */
    private static boolean isLoading(String lockObj) {
        LOCK.lock();
        try {
            return loadingKeys.contains(lockObj);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * Returns false for a null jce or an empty key; otherwise it returns whatever readFromCache
     * returns.
     */
    public static boolean readCache(JceStruct jce, String key) {
        if (jce == null || TextUtils.isEmpty(key)) {
            return false;
        }
        boolean result = false;
        // Interning gives one String instance for each key text, which wait and notifyAll need so
        // that all callers share the same monitor.
        String lockObj = key.intern();
        LOCK.lock();
        boolean isLoading = loadingKeys.contains(lockObj);
        if (isLoading) {
            LOCK.unlock();
            try {
                synchronized (lockObj) {
                    // The check is repeated inside the monitor because the owner removes the key
                    // before it notifies under that same monitor. A waiter therefore either sees
                    // the key gone, or is already waiting when notifyAll arrives.
                    if (isLoading(lockObj)) {
                        lockObj.wait();
                    }
                }
                // After waking, the call competes again from the start: it may become the owner or
                // wait once more. An interrupt returns false instead.
                return readCache(jce, key);
            } catch(InterruptedException e) {
                return false;
            }
        } else {
            try {
                // Adding the key under LOCK lets only one thread own it.
                loadingKeys.add(lockObj);
            } finally {
                LOCK.unlock();
            }
            try {
                result = ProtocolPackage.readFromCache(jce, key);
            } finally {
                LOCK.lock();
                try {
                    loadingKeys.remove(lockObj);
                } finally {
                    LOCK.unlock();
                }
                synchronized (lockObj) {
                    lockObj.notifyAll();
                }
            }
        }
        return result;
    }

    /**
     * Same protocol as readCache, but it calls writeToCache.
     */
    public static boolean writeCache(JceStruct jce, String key) {
        if (jce == null || TextUtils.isEmpty(key)) {
            return false;
        }
        boolean result = false;
        String lockObj = key.intern();
        LOCK.lock();
        boolean isLoading = loadingKeys.contains(lockObj);
        if (isLoading) {
            LOCK.unlock();
            try {
                synchronized (lockObj) {
                    if (isLoading(lockObj)) {
                        lockObj.wait();
                    }
                }
                return writeCache(jce, key);
            } catch(InterruptedException e) {
                return false;
            }
        } else {
            try {
                loadingKeys.add(lockObj);
            } finally {
                LOCK.unlock();
            }
            try {
                result = ProtocolPackage.writeToCache(jce, key);
            } finally {
                LOCK.lock();
                try {
                    loadingKeys.remove(lockObj);
                } finally {
                    LOCK.unlock();
                }
                synchronized (lockObj) {
                    lockObj.notifyAll();
                }
            }
        }
        return result;
    }
}
