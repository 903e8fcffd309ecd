/*
 * Holds the figures of one screen capture in plain fields, each with its own getter and setter.
 * toParams flattens them into a string map keyed by lowercase names for a report. Setters check
 * nothing, so any int field never set reads 0 and an unset format stays null.
 */
package com.tencent.qqlive.mediaplayer.logic;

import java.util.HashMap;

/**
 * One screen capture as it is reported: its size, format, quality, source and error code.
 */
public class SnapshotReport {
    private int mDuration;
    private int mErrCode;
    private int mFileSize;
    private String mFormat;
    private int mHeight;
    private int mWidth;
    private int mQuality;
    private int mSource;

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int value) {
        mDuration = value;
    }

    public int getErrCode() {
        return mErrCode;
    }

    public void setErrCode(int value) {
        mErrCode = value;
    }

    public int getFileSize() {
        return mFileSize;
    }

    public void setFileSize(int value) {
        mFileSize = value;
    }

    public String getFormat() {
        return mFormat;
    }

    public void setFormat(String value) {
        mFormat = value;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int value) {
        mHeight = value;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int value) {
        mWidth = value;
    }

    public int getQuality() {
        return mQuality;
    }

    public void setQuality(int value) {
        mQuality = value;
    }

    public int getSource() {
        return mSource;
    }

    public void setSource(int value) {
        mSource = value;
    }

    /** The fields as the parameters of a report. */
    public HashMap<String, String> toParams() {
        // A new map is built on each call, so a caller may add to or change it without affecting
        // these fields.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("duration", String.valueOf(mDuration));
        params.put("errcode", String.valueOf(mErrCode));
        params.put("filesize", String.valueOf(mFileSize));
        // String.valueOf on a null format gives the four-letter text "null", not an empty value,
        // so an unset format is still sent.
        params.put("format", String.valueOf(mFormat));
        params.put("height", String.valueOf(mHeight));
        params.put("width", String.valueOf(mWidth));
        params.put("quality", String.valueOf(mQuality));
        params.put("source", String.valueOf(mSource));
        return params;
    }
}
