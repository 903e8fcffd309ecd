package com.tencent.ads.view;

/**
 * An ad failure: a numeric code (101 no ad, 2xx load errors, 6xx rule checks ...) and its text.
 */
public class ErrorCode {
    private int code;
    private String msg;

    public ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "[" + code + "]" + msg;
    }
}
