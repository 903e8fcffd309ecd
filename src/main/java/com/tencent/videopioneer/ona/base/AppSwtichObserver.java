/*
 * Keeps a process-wide list of front/background listeners held only by weak references, and fans
 * each app switch out to those still alive. register first purges references the garbage collector
 * has cleared, then adds the listener unless it is already present. The dispatch methods do not
 * detect switches themselves; a caller must invoke onSwitchFront or onSwitchBackground. The
 * background dispatch also resets the critical-path log state. isAppOnForeground is a separate
 * check that asks the system about the top task and process importance.
 */
package com.tencent.videopioneer.ona.base;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.videopioneer.ona.logreport.CriticalPathLog;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AppSwtichObserver {

    public interface IFrontBackgroundSwitchListener {
        void onSwitchFront(Context ctx);
        void onSwitchBackground(Context ctx);
    }
    
    /**
     * Every weak reference is created with this queue, so a listener that has been
     * garbage-collected has its reference enqueued here for register to drop.
     */
    protected static ReferenceQueue<IFrontBackgroundSwitchListener> mListenerReferenceQueue = new ReferenceQueue<AppSwtichObserver.IFrontBackgroundSwitchListener>();
    /**
     * A concurrent queue lets the dispatch loops iterate while other threads register or
     * unregister, without a ConcurrentModificationException.
     */
    protected static ConcurrentLinkedQueue<WeakReference<IFrontBackgroundSwitchListener>> mWeakListenerArrayList = new ConcurrentLinkedQueue<WeakReference<IFrontBackgroundSwitchListener>>();
    /**
     * 注册监听器
     * @param listener 监听器接口
     */
    public static void register(IFrontBackgroundSwitchListener listener) {
        if(listener != null) {
            Reference<? extends IFrontBackgroundSwitchListener> reference = null;
            // Drains all cleared references; WeakReference does not override equals, so remove
            // deletes exactly the enqueued object.
            while(true) {
                reference = mListenerReferenceQueue.poll();
                if(reference == null) {
                    break;
                } else {
                    mWeakListenerArrayList.remove(reference);
                }
            }
            // Compares by identity, so registering the same listener twice keeps one entry and it
            // is notified once per switch.
            for(WeakReference<IFrontBackgroundSwitchListener> wr : mWeakListenerArrayList) {
                IFrontBackgroundSwitchListener l = wr.get();
                if(l == listener) {
                    return;
                }
            }
            WeakReference<IFrontBackgroundSwitchListener> wr = new WeakReference<AppSwtichObserver.IFrontBackgroundSwitchListener>(listener, mListenerReferenceQueue);
            mWeakListenerArrayList.add(wr);
        }
    }
    
    /**
     * 取消注册监听器
     * @param listener 监听器接口
     */
    public static void unregister(IFrontBackgroundSwitchListener listener) {
        if(listener != null) {
            // Removes only the first match; register keeps each listener to at most one entry.
            for(WeakReference<IFrontBackgroundSwitchListener> wr : mWeakListenerArrayList) {
                IFrontBackgroundSwitchListener l = wr.get();
                if(l == listener) {
                    mWeakListenerArrayList.remove(wr);
                    return;
                }
            }
        }
    }
    
    public static void onSwitchFront(Context ctx) {
        // Cleared references yield null and are skipped; they stay in the list until the next
        // register purges them.
        for(WeakReference<IFrontBackgroundSwitchListener> wr : mWeakListenerArrayList) {
            IFrontBackgroundSwitchListener l = wr.get();
            if(l != null) {
                l.onSwitchFront(ctx);
            }
        }
    }
    public static void onSwitchBackground(Context ctx) {
        for(WeakReference<IFrontBackgroundSwitchListener> wr : mWeakListenerArrayList) {
            IFrontBackgroundSwitchListener l = wr.get();
            if(l != null) {
                l.onSwitchBackground(ctx);
            }
        }
        // Runs after the listeners are notified.
        CriticalPathLog.setCallType("self");
        CriticalPathLog.resetPageSetp();		
        CriticalPathLog.setFrom("");
    }

    
    public static boolean isAppOnForeground(Context ctx) {
        try{
            if (ctx != null) {
                ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
                if(am != null){
                    String currentPackageName = ctx.getPackageName();
                    // Only index 0, the most recent task, is checked below.
                    List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(10);
                    if (runningTasks != null && runningTasks.size() > 0) {
                        String topActivityPackageName = runningTasks.get(0).topActivity.getPackageName();
                        // Both must hold: for example, top activity package "com.x" plus a process
                        // named exactly "com.x" at IMPORTANCE_FOREGROUND gives true, while a
                        // process named "com.x:remote" does not match.
                        if (currentPackageName.equals(topActivityPackageName)) {
                            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
                            if(appProcesses == null){
                                return false;
                            }
                            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                                if (appProcess.processName.equals(currentPackageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            } 
        }catch(Exception e){
            // Any exception is printed and the method falls through to false.
            e.printStackTrace();
        }
        return false;
    }

}
