/*
 * Maps a request's failure to one of five fixed codes by testing the exception's type in order;
 * any other throwable, or null, gives ERR_UNKNOWN.
 */
package com.tencent.qqlive.mediaplayer.utils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * The error code the player reports for why a request failed.
 */
public class ErrorCodeUtil {
    public static final int ERR_UNKNOWN = 10000;
    public static final int ERR_UNKNOWN_HOST = 10001;
    public static final int ERR_CONNECT = 10002;
    public static final int ERR_TIMEOUT = 10003;
    public static final int ERR_PARSE = 10004;

    /**
     * A null throwable fails every instanceof test and gives 10000, while a subclass of a listed
     * type gets that type's code.
     */
    public static int getErrCodeByThrowable(Throwable throwable) {
        if (throwable instanceof UnknownHostException) {
            return ERR_UNKNOWN_HOST;
        }
        if (throwable instanceof ConnectException) {
            return ERR_CONNECT;
        }
        if (throwable instanceof SocketTimeoutException) {
            return ERR_TIMEOUT;
        }
        if (throwable instanceof JSONException) {
            return ERR_PARSE;
        }
        return ERR_UNKNOWN;
    }
}
