package com.tencent.oma.log.util.appender;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log lines, each with its time, to a file named after the app's package in the log
 * directory. A file over the size limit is started afresh.
 */
public class ContextLogAppender {

    private final String fileName;

    public ContextLogAppender(Context context) {
        this.fileName = context.getPackageName() + ".log";
    }

    public synchronized void append(String dir, String line, long maxKb) {
        File file = new File(dir, fileName);
        boolean keep = maxKb <= 0 || file.length() < maxKb * 1024;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        Writer out = null;
        try {
            out = new OutputStreamWriter(new FileOutputStream(file, keep), "UTF-8");
            out.write(time + " " + line + "\n");
        } catch (IOException e) {
            android.util.Log.w("tag_push", "can't write log file " + file + ": " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
