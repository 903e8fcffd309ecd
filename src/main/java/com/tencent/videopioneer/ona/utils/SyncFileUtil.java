/*
 * Serializes file and cache operations per path. A shared lock guards a set of busy paths: a
 * caller claims the path, releases the lock, does the I/O, then removes the path under the lock
 * and wakes waiters on the interned path string. A caller that finds the path busy waits on that
 * string and retries. Because all five operations share one set, a read and a write on the same
 * path exclude each other.
 */
package com.tencent.videopioneer.ona.utils;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.protocol.ProtocolPackage;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SyncFileUtil {

    private static final Lock lock = new ReentrantLock();
    private static final Set<String> paths = new HashSet<String>(); //使用set做文件锁是避免可重入的互斥锁导致读写同一文件没有互斥

    public static boolean deleteFile(String path) {
        boolean ret = false;
        if (!TextUtils.isEmpty(path)) {
            // Interning makes equal paths the same String object, so wait and notifyAll meet on
            // one monitor; without it each caller would hold a different monitor and never be
            // woken.
            path = path.intern();
            lock.lock();
            // Path busy: release the set lock only once holding the path's monitor, so the owner's
            // notifyAll cannot fall between the release and the wait; then retry from the top,
            // because another woken thread may claim the path first.
            if (paths.contains(path)) {
                try {
                    synchronized (path) {
                        lock.unlock();
                        path.wait();
                    }
                    // Each wake-up that finds the path still busy adds another recursive frame. If
                    // the wait is interrupted, the method returns false without deleting.
                    ret = deleteFile(path);
                } catch (InterruptedException e) {
                }
            } else {
                try {
                    // The path is added before the lock is released, so any thread that takes the
                    // lock next sees it busy.
                    paths.add(path);
                } finally {
                    lock.unlock();
                }

                try {
                    ret = FileUtil.deleteFile(path);
                } finally {
                    // The path is removed under the lock before notifyAll, so woken threads that
                    // retry find it free.
                    lock.lock();
                    try {
                        paths.remove(path);
                    } finally {
                        lock.unlock();
                    }
                    // All waiters wake and race for the lock; those that lose find the path
                    // claimed again and go back to waiting.
                    synchronized (path) {
                        path.notifyAll();
                    }
                }

            }
        }

        return ret;
    }

    /**
     * Same claim, work and release steps as deleteFile. Null data or an empty path gives false.
     */
    public static boolean writeFile(byte[] data, String path) {
        boolean ret = false;
        if (data != null && !TextUtils.isEmpty(path)) {
            path = path.intern();
            lock.lock();
            if (paths.contains(path)) {
                try {
                    synchronized (path) {
                        lock.unlock();
                        path.wait();
                    }
                    ret = writeFile(data, path);
                } catch (InterruptedException e) {
                }
            } else {
                try {
                    paths.add(path);
                } finally {
                    lock.unlock();
                }

                try {
                    ret = FileUtil.write2File(data, path);
                } finally {
                    lock.lock();
                    try {
                        paths.remove(path);
                    } finally {
                        lock.unlock();
                    }
                    synchronized (path) {
                        path.notifyAll();
                    }
                }
            }
        }

        return ret;
    }



	/**
	 * An empty path, or an interrupted wait, gives "".
	 */
	public static String readFile(String path) {
	  String ret = "";
      if (TextUtils.isEmpty(path)) {
	    return ret;
      }
      
      path = path.intern();
      lock.lock();
      if (paths.contains(path)) {
        try {
          synchronized (path) {
            lock.unlock();
            path.wait();
          }
          ret = readFile(path);
        } catch (InterruptedException e) {
        }
      } else {
        try {
          paths.add(path);
        } finally {
          lock.unlock();
        }

        try {
          ret = FileUtil.read(path);
        } finally {
          lock.lock();
          try {
            paths.remove(path);
          } finally {
            lock.unlock();
          }
          synchronized (path) {
            path.notifyAll();
          }
        }
      }

      return ret;
	}

    /**
     * Fills jce from the cache file under the same per-path exclusion; a null jce or an empty path
     * gives false.
     */
    public static boolean readCache(JceStruct jce, String path) {
        boolean ret = false;
        if (jce != null && !TextUtils.isEmpty(path)) {
            path = path.intern();
            lock.lock();
            if (paths.contains(path)) {
                try {
                    synchronized (path) {
                        lock.unlock();
                        path.wait();
                    }
                    ret = readCache(jce, path);
                } catch (InterruptedException e) {
                }
            } else {
                try {
                    paths.add(path);
                } finally {
                    lock.unlock();
                }

                try {
                    ret = ProtocolPackage.readFromCache(jce, path);
                } finally {
                    lock.lock();
                    try {
                        paths.remove(path);
                    } finally {
                        lock.unlock();
                    }
                    synchronized (path) {
                        path.notifyAll();
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Writes jce to the cache file under the same per-path exclusion; a null jce or an empty path
     * gives false.
     */
    public static boolean writeCache(JceStruct jce, String path) {
        boolean ret = false;
        if (jce != null && !TextUtils.isEmpty(path)) {
            path = path.intern();
            lock.lock();
            if (paths.contains(path)) {
                try {
                    synchronized (path) {
                        lock.unlock();
                        path.wait();
                    }
                    ret = writeCache(jce, path);
                } catch (InterruptedException e) {
                }
            } else {
                try {
                    paths.add(path);
                } finally {
                    lock.unlock();
                }

                try {
                    ret = ProtocolPackage.writeToCache(jce, path);
                } finally {
                    lock.lock();
                    try {
                        paths.remove(path);
                    } finally {
                        lock.unlock();
                    }
                    synchronized (path) {
                        path.notifyAll();
                    }
                }
            }
        }

        return ret;
    }


}
