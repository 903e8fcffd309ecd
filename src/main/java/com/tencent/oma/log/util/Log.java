/*
 * Static logger configured through volatile setters that any thread may call at any time. log
 * reads the filter, appender and directory once into locals, so a concurrent change can't swap
 * them between the check and the use. A line must pass the master switch and the optional level
 * filter; with no filter every level passes. A given Throwable's stack trace is added to the text,
 * which then goes to logcat, to the appender, or both. File output needs fileEnabled, an appender
 * and a directory all set, and passes flags as the appender's size limit.
 */
package com.tencent.oma.log.util;

import com.tencent.oma.log.util.appender.ContextLogAppender;
import com.tencent.oma.log.util.filter.LevelFilter;

/**
 * Log of the push SDK. A line that the filter lets through goes to logcat under the tag when the
 * console is enabled, and to the appender's file in the log directory when the file is enabled.
 */
public class Log {

    public enum LEVEL {
        DEBUG, INFO, WARN, ERROR
    }

    /**
     * Indexed by LEVEL.ordinal(), so its order must match the enum: DEBUG maps to index 0, ERROR
     * to index 3.
     */
    private static final int[] PRIORITIES = {android.util.Log.DEBUG, android.util.Log.INFO,
            android.util.Log.WARN, android.util.Log.ERROR};

    private static volatile boolean enabled = true;
    private static volatile String tag = "tag_push";
    private static volatile boolean consoleEnabled = true;
    private static volatile boolean fileEnabled = false;
    private static volatile String logDir = null;
    private static volatile ContextLogAppender appender = null;
    private static volatile LevelFilter filter = null;
    /**
     * The largest log file in KB; 0 leaves it unbounded.
     */
    private static volatile long flags = 0L;

    public static void setEnabled(boolean enabled) {
        Log.enabled = enabled;
    }

    public static void setTag(String tag) {
        Log.tag = tag;
    }

    public static void setConsoleEnabled(boolean consoleEnabled) {
        Log.consoleEnabled = consoleEnabled;
    }

    public static void setFileEnabled(boolean fileEnabled) {
        Log.fileEnabled = fileEnabled;
    }

    public static void setLogDir(String logDir) {
        Log.logDir = logDir;
    }

    public static void setAppender(ContextLogAppender appender) {
        Log.appender = appender;
    }

    public static void setFilter(LevelFilter filter) {
        Log.filter = filter;
    }

    public static void setFlags(long flags) {
        Log.flags = flags;
    }

    public static void debug(String msg) {
        log(LEVEL.DEBUG, msg, null);
    }

    public static void info(String msg) {
        log(LEVEL.INFO, msg, null);
    }

    public static void warn(String msg) {
        log(LEVEL.WARN, msg, null);
    }

    public static void warn(String msg, Throwable t) {
        log(LEVEL.WARN, msg, t);
    }

    public static void error(String msg) {
        log(LEVEL.ERROR, msg, null);
    }

    public static void error(String msg, Throwable t) {
        log(LEVEL.ERROR, msg, t);
    }

    /**
     * Logs at ERROR level, the same as error(msg, t).
     */
    public static void exception(String msg, Throwable t) {
        log(LEVEL.ERROR, msg, t);
    }

    private static void log(LEVEL level, String msg, Throwable t) {
        // Local copy so the null check and the accept call use the same filter.
        LevelFilter f = filter;
        if (!enabled || (f != null && !f.accept(level))) {
            return;
        }
        // With a Throwable, the text is the message, a newline, then the full stack trace.
        String text = t == null ? msg : msg + '\n' + android.util.Log.getStackTraceString(t);
        if (consoleEnabled) {
            android.util.Log.println(PRIORITIES[level.ordinal()], tag, text);
        }
        ContextLogAppender a = appender;
        String dir = logDir;
        if (fileEnabled && a != null && dir != null) {
            // The file line reads like "WARN/tag_push: text"; the appender puts the time in front.
            a.append(dir, level + "/" + tag + ": " + text, flags);
        }
    }
}
