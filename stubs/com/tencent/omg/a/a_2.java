package com.tencent.omg.a;

import android.content.Context;

/**
 * Stand-in for the statistics SDK's settings class, under the name the app calls
 * (com.tencent.omg.a.a_2): it only keeps the values it is given.
 */
public class a_2 {
    static boolean concurrentProcess;
    static String customUserId;
    static int maxStoreEventCount;
    static int maxSendRetryCount;
    static boolean autoExceptionCaught;
    static int sendStrategy;
    static boolean disabled;

    /** concurrent-process mode */
    public static void c(boolean enable) {
        concurrentProcess = enable;
    }

    /** custom user id */
    public static void a(Context context, String id) {
        customUserId = id;
    }

    /** most events kept on disk */
    public static void b(int count) {
        maxStoreEventCount = count;
    }

    /** most send retries */
    public static void c(int count) {
        maxSendRetryCount = count;
    }

    /** catch uncaught exceptions */
    public static void a(boolean enable) {
        autoExceptionCaught = enable;
    }

    /** send strategy */
    public static void a(int strategy) {
        sendStrategy = strategy;
    }

    /** statistics switched off */
    public static void b(boolean off) {
        disabled = off;
    }
}
