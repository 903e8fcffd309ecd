/*
 * Keeps a registry of InitListener callbacks held through weak references, fires them from
 * notifyInit, then resets CriticalPathLog's path state. It can also check whether this app is in
 * the foreground. register first removes references the garbage collector has enqueued, then skips
 * a callback already present by identity, and otherwise adds it. A listener must stay strongly
 * reachable elsewhere, or it drops out without notice.
 */
package com.tencent.videopioneer.ona.base;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.videopioneer.ona.logreport.CriticalPathLog;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ForegroundMonitor {

    public static interface InitListener {
        void onInit(Context context);
    }

    /**
     * Weak references to collected listeners are enqueued here, which lets register remove them
     * from listeners.
     */
    protected static ReferenceQueue refQueue = new ReferenceQueue();
    /**
     * A concurrent queue, so notifyInit can iterate while another thread registers without a
     * ConcurrentModificationException.
     */
    protected static ConcurrentLinkedQueue listeners = new ConcurrentLinkedQueue();

    public static void register(InitListener callback) {
        if (callback != null) {
            Reference orphanedRef = null;
            while ((orphanedRef = refQueue.poll()) != null) {
                listeners.remove(orphanedRef);
            }
            for (Iterator i = listeners.iterator(); i.hasNext(); ) {
                WeakReference ref = (WeakReference) i.next();
                InitListener listener = (InitListener) ref.get();
                if (listener == callback) {
                    return;
                }
            }
            listeners.add(new WeakReference<InitListener>(callback, refQueue));
        }
    }

    public static void notifyInit(Context start) {
        for (Iterator i = listeners.iterator(); i.hasNext(); ) {
            WeakReference ref = (WeakReference) i.next();
            // A reference whose listener was collected but not yet purged returns null and is
            // skipped.
            InitListener listener = (InitListener) ref.get();
            if (listener != null) {
                listener.onInit(start);
            }
        }
        // The log state is reset after the listeners run, even when none is registered.
        CriticalPathLog.setCallType("self");
        CriticalPathLog.resetPageSetp();
        CriticalPathLog.setFrom("");
    }

    public static boolean isAppInForeground(Context context) {
        boolean ret = false;
        if (null != context) {
            try {
                final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (null != manager) {
                    final String pname = context.getPackageName();
                    final List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(10);
                    // Only the first task in the list is checked. Its top activity must belong to
                    // this package before process importance is looked at.
                    if (null != tasks && tasks.size() > 0 && pname.equals(tasks.get(0).topActivity.getPackageName())) {
                        final List<ActivityManager.RunningAppProcessInfo> appProcesses = manager.getRunningAppProcesses();
                        if (null != appProcesses) {
                            for (final ActivityManager.RunningAppProcessInfo p : appProcesses) {
                                // 100: the process runs in the foreground
                                if (p.processName.equals(pname) && p.importance == 100) {
                                    ret = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
}
