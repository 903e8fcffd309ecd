package com.tencent.omg.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the statistics SDK's reporting service, under the name the app calls
 * (com.tencent.omg.a.b). Nothing is sent: events are kept in memory (the last 1000) while
 * statistics are switched on.
 */
public class b {
    private static final List<String> events = new ArrayList<String>();

    /** custom event with plain arguments */
    public static void a(Context context, String event, String... args) {
        record(event + " " + java.util.Arrays.toString(args));
    }

    /** custom event with key/value properties */
    public static void a(Context context, String event, Properties properties) {
        record(event + " " + properties);
    }

    /** page shown */
    public static void a(Context context) {
        if (context != null) {
            record("resume " + context.getClass().getName());
        }
    }

    /** page hidden */
    public static void b(Context context) {
        if (context != null) {
            record("pause " + context.getClass().getName());
        }
    }

    /** session start */
    public static void c(Context context) {
        record("session");
    }

    private static synchronized void record(String line) {
        if (a_2.disabled) {
            return;
        }
        if (events.size() >= 1000) {
            events.remove(0);
        }
        events.add(line);
    }
}
