package com.tencent.feedback.eup;

import android.content.Context;

/**
 * Stand-in for the crash reporting SDK (com.tencent.feedback.eup). Nothing is uploaded: an
 * uncaught exception is handed to the app's CrashHandleListener and then to the handler that was
 * there before.
 */
public class CrashReport {
    private static CrashHandleListener listener;
    private static String userId;
    private static String nativeCrashDir;

    public static synchronized void initCrashReport(Context context, CrashHandleListener handleListener,
            Object upLoadListener, boolean isAutoUpload, CrashStrategyBean strategy) {
        listener = handleListener;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                CrashHandleListener l = listener;
                if (l != null) {
                    l.onCrashHappen(t, e);
                    l.onCrashFinished(t, e);
                }
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public static synchronized void setUserId(Context context, String id) {
        userId = id;
    }

    public static synchronized void initNativeCrashReport(Context context, String tombDirectory, boolean debug) {
        nativeCrashDir = tombDirectory;
    }
}
