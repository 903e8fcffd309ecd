/*
 * Holds the parsed values of one ad order as plain mutable fields: the parser fills them through
 * the setters, and playback, reporting and click handling read them back. Most getters return the
 * field as set, so a value never set stays at its Java default (null, 0 or false). The exceptions
 * are type and noClick, which start empty, and validTimes, which starts as an empty list. A few
 * accessors derive their answer instead: clickability comes from noClick and rich media from the
 * rich media url.
 */
package com.tencent.ads.data;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * One order of an ad answer, as parsed from the ad document. Order id 1 is an empty order: the
 * slot exists but carries no ad. Durations are in milliseconds.
 */
public class AdItem {
    private long orderId;
    /**
     * Starts empty rather than null, so getType can be compared or logged without a null check
     * before the parser sets it.
     */
    private String type = "";
    private String vid;
    private long fileSize;
    /**
     * Milliseconds. It stays 0 until setDuration is called.
     */
    private int duration;
    private String clickUrl;
    private ReportItem reportItem;
    /**
     * Extra exposure pings besides reportItem. They stay null until set, so readers must check
     * before iterating.
     */
    private ReportItem[] reportUrlOthers;
    private ReportItem[] reportUrlSdks;
    private ReportClickItem[] reportClickItems;
    private int width;
    private int height;
    private String md5;
    private int weight;
    /**
     * Starts empty, so isClickable answers true when the document had no no_click value.
     */
    private String noClick = "";
    private String params;
    /**
     * Kept by reference as handed to setUrlList, so later changes to the caller's list show here.
     */
    private ArrayList urlList;
    private int index;
    private int orderIndex;
    private boolean blurBackground;
    private boolean richMediaFront;
    private String openUrlType;
    private String clickTextDesc;
    private String creativeClickUrl;
    private boolean fullScreenClick;
    private AdShareInfo shareInfo;
    private boolean download;
    private AdDownloadInfo downloadInfo;
    private String richMediaUrl;
    private boolean trueView;
    private String adSelectorImageUrl;
    private String adSelectorText;
    private Bitmap selectorImage;
    private Bitmap image;
    private String imageFmt;
    private String middlePageUrl;
    private AdVideoItem videoItem;
    /**
     * Starts empty so addValidTime can append without a null check. Times keep the order they are
     * added in, which the start/end pairing depends on.
     */
    private ArrayList validTimes = new ArrayList();

    /**
     * Returns orderId under the name getOid. No getOrderId exists.
     */
    public long getOid() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public ReportItem getReportItem() {
        return reportItem;
    }

    public void setReportItem(ReportItem reportItem) {
        this.reportItem = reportItem;
    }

    public ReportItem[] getReportUrlOthers() {
        return reportUrlOthers;
    }

    public void setReportUrlOthers(ReportItem[] reportUrlOthers) {
        this.reportUrlOthers = reportUrlOthers;
    }

    public ReportItem[] getReportUrlSdks() {
        return reportUrlSdks;
    }

    public void setReportUrlSdks(ReportItem[] reportUrlSdks) {
        this.reportUrlSdks = reportUrlSdks;
    }

    /**
     * Returns the array stored by setReportClickItems, which is null until set.
     */
    public ReportClickItem[] getClickReport() {
        return reportClickItems;
    }

    public void setReportClickItems(ReportClickItem[] reportClickItems) {
        this.reportClickItems = reportClickItems;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * "Y" in the document's no_click marks an ad that opens nothing when tapped.
     */
    public boolean isClickable() {
        // Calling equalsIgnoreCase on the constant tolerates a null noClick, which keeps the ad
        // clickable. Both "y" and "Y" make it unclickable.
        return !"Y".equalsIgnoreCase(noClick);
    }

    public void setNoClick(String noClick) {
        this.noClick = noClick;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public ArrayList getUrlList() {
        return urlList;
    }

    public void setUrlList(ArrayList urlList) {
        this.urlList = urlList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public boolean isBlurBackground() {
        return blurBackground;
    }

    public void setBlurBackground(boolean blurBackground) {
        this.blurBackground = blurBackground;
    }

    public void setRichMediaFront(boolean richMediaFront) {
        this.richMediaFront = richMediaFront;
    }

    public String getOpenUrlType() {
        return openUrlType;
    }

    public void setOpenUrlType(String openUrlType) {
        this.openUrlType = openUrlType;
    }

    public String getClickTextDesc() {
        return clickTextDesc;
    }

    public void setClickTextDesc(String clickTextDesc) {
        this.clickTextDesc = clickTextDesc;
    }

    public void setCreativeClickUrl(String creativeClickUrl) {
        this.creativeClickUrl = creativeClickUrl;
    }

    public boolean isFullScreenClickable() {
        return fullScreenClick;
    }

    public void setFullScreenClick(boolean fullScreenClick) {
        this.fullScreenClick = fullScreenClick;
    }

    public AdShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(AdShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public AdDownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(AdDownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public String getRichMediaUrl() {
        return richMediaUrl;
    }

    public void setRichMediaUrl(String richMediaUrl) {
        this.richMediaUrl = richMediaUrl;
    }

    public boolean isRichMedia() {
        // TextUtils.isEmpty treats null and "" alike, so an item counts as rich media only when a
        // non-empty url was set. For example, setRichMediaUrl("") leaves isRichMedia false.
        return !TextUtils.isEmpty(richMediaUrl);
    }

    public boolean isTrueViewEnabled() {
        return trueView;
    }

    public void setTrueView(boolean trueView) {
        this.trueView = trueView;
    }

    /**
     * Returns the ad selector image url stored by setAdSelectorImageUrl. No separate image url
     * field exists.
     */
    public String getImageUrl() {
        return adSelectorImageUrl;
    }

    public void setAdSelectorImageUrl(String adSelectorImageUrl) {
        this.adSelectorImageUrl = adSelectorImageUrl;
    }

    public String getAdSelectorText() {
        return adSelectorText;
    }

    public void setAdSelectorText(String adSelectorText) {
        this.adSelectorText = adSelectorText;
    }

    public Bitmap getSelectorImage() {
        return selectorImage;
    }

    public void setSelectorImage(Bitmap selectorImage) {
        this.selectorImage = selectorImage;
    }

    /**
     * Pairs with setImage. The selector bitmap lives in a different field.
     */
    public Bitmap getImageBitmap() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getImageFmt() {
        return imageFmt;
    }

    public String getMiddlePageUrl() {
        return middlePageUrl;
    }

    public AdVideoItem getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(AdVideoItem videoItem) {
        this.videoItem = videoItem;
    }

    /**
     * Start and end times, in pairs, of the days this order may play.
     */
    public void addValidTime(long time) {
        // Boxed to Long because validTimes is a raw list.
        validTimes.add(Long.valueOf(time));
    }

    @Override
    public String toString() {
        // Prints only oid, type, vid and duration, which is enough to tell orders apart in logs.
        return "AdItem[oid=" + orderId + ",type=" + type + ",vid=" + vid + ",duration=" + duration + "]";
    }
}
