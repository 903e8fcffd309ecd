package com.tencent.qqlive.mediaplayer.report;

import com.tencent.qqlive.mediaplayer.config.ConfigUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields of one play statistics report, which the native statistics library (jniSta) packs
 * and sends to the statistics server. That library is not part of this build: the fields are kept
 * here, getJniReportEnable() is false while it cannot be loaded, and then nothing is sent.
 */
public class JniReport {
    /** Where reports go by HTTP when the native sender is not used. */
    public static final String REPORT_SERVER = ConfigUrl.url("/report");

    private static final boolean ENABLE = load();
    private static final Map<Short, long[]> TIMES = new HashMap<Short, long[]>();

    private final Map<Short, Object> mKV = new HashMap<Short, Object>();
    private final Map<String, Object> mHead = new HashMap<String, Object>();
    private short mCommand;
    private long[] mClickPlayButtonTime = new long[2];
    private long[] mBufferingStartTime = new long[2];
    private long[] mBufferingEndTime = new long[2];
    private long[] mDragStartTime = new long[2];
    private long[] mDragReleaseTime = new long[2];
    private long[] mDragEndTime = new long[2];
    private long[] mExitPlayerTime = new long[2];

    private static boolean load() {
        try {
            System.loadLibrary("jniSta");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean getJniReportEnable() {
        return ENABLE;
    }

    /** Stamps a time key with now, in seconds and microseconds. */
    public static void setTime(short key) {
        long now = System.currentTimeMillis();
        setTimeVal(key, now / 1000, (now % 1000) * 1000);
    }

    public static void setTimeVal(short key, long sec, long usec) {
        synchronized (TIMES) {
            TIMES.put(key, new long[] {sec, usec});
        }
    }

    public synchronized void setCommand(short command) {
        mCommand = command;
    }

    public synchronized void setIntKV(short key, int value) {
        mKV.put(key, value);
    }

    public synchronized void setLongKV(short key, long value) {
        mKV.put(key, value);
    }

    public synchronized void setStringKV(short key, String value) {
        mKV.put(key, value);
    }

    public synchronized void setIMEI(String value) {
        mHead.put("IMEI", value);
    }

    public synchronized void setIMSI(String value) {
        mHead.put("IMSI", value);
    }

    public synchronized void setMAC(String value) {
        mHead.put("MAC", value);
    }

    public synchronized void setDeviceId(String value) {
        mHead.put("DeviceId", value);
    }

    public synchronized void setMcc(String value) {
        mHead.put("Mcc", value);
    }

    public synchronized void setMnc(String value) {
        mHead.put("Mnc", value);
    }

    public synchronized void setDeviceResolution(String value) {
        mHead.put("DeviceResolution", value);
    }

    public synchronized void setDeviceModel(String value) {
        mHead.put("DeviceModel", value);
    }

    public synchronized void setQQ(String value) {
        mHead.put("QQ", value);
    }

    public synchronized void setStaGuid(String value) {
        mHead.put("StaGuid", value);
    }

    public synchronized void setAppVer(String value) {
        mHead.put("AppVer", value);
    }

    public synchronized void setOsVersion(String value) {
        mHead.put("OsVersion", value);
    }

    public synchronized void setNetworkType(int value) {
        mHead.put("NetworkType", value);
    }

    public synchronized void setDeviceType(int value) {
        mHead.put("DeviceType", value);
    }

    public synchronized void setAppChannelId(int value) {
        mHead.put("AppChannelId", value);
    }

    /** The moment of the ClickPlayButton event in seconds, 0 when it did not happen. */
    public synchronized long getClickPlayButtonTime() {
        return mClickPlayButtonTime[0];
    }

    public synchronized long[] getClickPlayButtonTimeVal() {
        return mClickPlayButtonTime.clone();
    }

    /** The moment of the BufferingStart event in seconds, 0 when it did not happen. */
    public synchronized long getBufferingStartTime() {
        return mBufferingStartTime[0];
    }

    public synchronized long[] getBufferingStartTimeVal() {
        return mBufferingStartTime.clone();
    }

    /** The moment of the BufferingEnd event in seconds, 0 when it did not happen. */
    public synchronized long getBufferingEndTime() {
        return mBufferingEndTime[0];
    }

    public synchronized long[] getBufferingEndTimeVal() {
        return mBufferingEndTime.clone();
    }

    /** The moment of the DragStart event in seconds, 0 when it did not happen. */
    public synchronized long getDragStartTime() {
        return mDragStartTime[0];
    }

    public synchronized long[] getDragStartTimeVal() {
        return mDragStartTime.clone();
    }

    /** The moment of the DragRelease event in seconds, 0 when it did not happen. */
    public synchronized long getDragReleaseTime() {
        return mDragReleaseTime[0];
    }

    public synchronized long[] getDragReleaseTimeVal() {
        return mDragReleaseTime.clone();
    }

    /** The moment of the DragEnd event in seconds, 0 when it did not happen. */
    public synchronized long getDragEndTime() {
        return mDragEndTime[0];
    }

    public synchronized long[] getDragEndTimeVal() {
        return mDragEndTime.clone();
    }

    /** The moment of the ExitPlayer event in seconds, 0 when it did not happen. */
    public synchronized long getExitPlayerTime() {
        return mExitPlayerTime[0];
    }

    public synchronized long[] getExitPlayerTimeVal() {
        return mExitPlayerTime.clone();
    }

    public synchronized void resetTime() {
        mClickPlayButtonTime = new long[2];
        mBufferingStartTime = new long[2];
        mBufferingEndTime = new long[2];
        mDragStartTime = new long[2];
        mDragReleaseTime = new long[2];
        mDragEndTime = new long[2];
        mExitPlayerTime = new long[2];
    }

    public synchronized void clear() {
        mKV.clear();
        mCommand = 0;
    }

    /** Sending is the native library's work, which this build does not hold: always -1 (not sent). */
    public synchronized int reportWithoutPrint(String address, int port) {
        return -1;
    }
}
