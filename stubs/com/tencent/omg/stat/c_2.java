package com.tencent.omg.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the OMG statistics SDK's event call (no statistics server here): a custom
 * key-value event is kept in memory, newest last, instead of being sent.
 */
public class c_2 {
    private static final List<Object[]> EVENTS = new ArrayList<Object[]>();

    public static void a(Context context, String eventId, Properties properties, Object specifyInfo) {
        synchronized (EVENTS) {
            EVENTS.add(new Object[] {eventId, new Properties(properties)});
        }
    }

    /** The events kept so far, each as {event id, properties}. */
    public static List<Object[]> events() {
        synchronized (EVENTS) {
            return new ArrayList<Object[]>(EVENTS);
        }
    }
}
