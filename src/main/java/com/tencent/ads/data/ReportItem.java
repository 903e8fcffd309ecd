package com.tencent.ads.data;

/**
 * An exposure ping: its url and the second of the ad at which it is sent. It is sent once.
 */
public class ReportItem {
    private String url;
    private int reportTime;
    private boolean pinged;

    public ReportItem(String url, int reportTime) {
        this.url = url;
        this.reportTime = reportTime;
    }

    public String getUrl() {
        return url;
    }

    public int getReportTime() {
        return reportTime;
    }

    public boolean isPinged() {
        return pinged;
    }

    public void setPinged(boolean pinged) {
        this.pinged = pinged;
    }

    @Override
    public String toString() {
        return url + "@" + reportTime;
    }
}
