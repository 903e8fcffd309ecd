/*
 * Holds static, mutable HTTP settings shared process-wide: the request methods, the timeout and
 * the base URL.
 */
package com.tencent.update.http;

public class HttpSetting {
    /**
     * HTTP请求方式.
     */
    public static enum RequestType {
        GET, POST
    }

    /**
     * HTTP超时时间.
     */
    public static int timeout = 25000;

    /**
     * HTPP请求的URL，域名或IP.
     */
    public static String baseUrl = "";
}
