/*
 * A mutable holder filled through setters after the default constructor. Only the url is read
 * back, and toString prints just the url, so logs show the ping address.
 */
package com.tencent.ads.data;

/**
 * A third-party click ping, sent when the ad is clicked.
 */
public class ReportClickItem {
    private String url;
    private int reportType;
    private int clickType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    @Override
    public String toString() {
        return url;
    }
}
