/*
 * Appends each report as one tab-separated line to a numbered file and moves on to the next number
 * once MAX_RECORDS records are written. The first write to a file truncates it and puts the report
 * URL on top. The setters fill the bid, SDK and platform columns of every later line. All methods
 * synchronize on the writer, so the file number and record count stay consistent across threads.
 * No file stays open between calls; close only stops later reports.
 */
package com.tencent.oma.log;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes flow records (network, module, command, cost, size, info) as tab-separated lines into
 * the files of the path pattern, where "${n}" is the file number. Each file starts with the
 * report URL that the records are meant for and holds at most MAX_RECORDS records.
 */
public class FlowWriter {

    static final int MAX_RECORDS = 100;

    private final String reportUrl;
    private final String pathPattern;
    private String bid = "";
    private String sdkName = "";
    private String platform = "";
    private String sdkVersion = "";
    /**
     * Both counts live in memory only, so a new writer starts again at file 0 and overwrites it on
     * its first report.
     */
    private int fileNumber = 0;
    private int records = 0;
    private boolean closed = false;

    public FlowWriter(Context context, String reportUrl, String pathPattern) {
        this.reportUrl = reportUrl;
        this.pathPattern = pathPattern;
    }

    public synchronized void setBid(String bid) {
        this.bid = bid;
    }

    public synchronized void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public synchronized void setPlatform(String platform) {
        this.platform = platform;
    }

    public synchronized void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public synchronized void report(String network, String module, int command, long cost,
            long size, String info) {
        if (closed) {
            return;
        }
        // Rollover happens at the next report, not right after the hundredth: with pattern
        // "flow_${n}.txt", report 101 goes to flow_1.txt.
        if (records == MAX_RECORDS) {
            fileNumber++;
            records = 0;
        }
        String path = pathPattern.replace("${n}", String.valueOf(fileNumber));
        StringBuilder line = new StringBuilder();
        // A record count of 0 means a fresh file, which gets the URL header before its first
        // record.
        if (records == 0) {
            line.append(reportUrl).append('\n');
        }
        line.append(System.currentTimeMillis()).append('\t').append(bid).append('\t')
                .append(sdkName).append('\t').append(sdkVersion).append('\t').append(platform)
                .append('\t').append(network).append('\t').append(module).append('\t')
                .append(command).append('\t').append(cost).append('\t').append(size).append('\t')
                .append(info).append('\n');
        Writer out = null;
        try {
            // Appends only when the file already holds records; otherwise any old file with this
            // number is overwritten.
            out = new OutputStreamWriter(new FileOutputStream(path, records > 0), "UTF-8");
            out.write(line.toString());
            // Counted only after a successful write, so a failed first write leaves the count at 0
            // and the next report writes the header again.
            records++;
        } catch (IOException e) {
            android.util.Log.w("tag_push", "can't write flow record to " + path + ": " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public synchronized void close() {
        // Nothing is open to release; later reports return at once.
        closed = true;
    }
}
