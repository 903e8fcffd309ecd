package com.tencent.feedback.eup;

/**
 * Stand-in for the crash reporting SDK's callback (com.tencent.feedback.eup): what the app is
 * told when a crash happens.
 */
public interface CrashHandleListener {
    byte[] getCrashExtraData();

    String getCrashExtraMessage();

    boolean onCrashFinished(Thread thread, Throwable throwable);

    void onCrashHappen(Thread thread, Throwable throwable);

    void onNativeCrash(int pid, int tid, String stack);
}
