/*
 * Sends GET and POST requests through HttpURLConnection. get appends the params to the URL as a
 * query, and post sends them as a form body. Both go through send, which runs request on
 * ThreadUtil's pool, so the caller never blocks. request calls exactly one handler method per
 * request: onSuccess for a 2xx status and onFailure otherwise, always on the pool thread rather
 * than the caller's. escapeQZOutputJson strips the wrapper from an answer before it is parsed.
 */
package com.tencent.qqlive.mediaplayer.utils;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.http.AsyncHttpResponseHandler;
import com.tencent.qqlive.mediaplayer.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The player's HTTP requests: each one runs on the worker pool and ends in its handler.
 */
public class HttpUtils {
    /**
     * Used for both the connect and the read timeout, in milliseconds, so a slow server ends in
     * onFailure with a SocketTimeoutException.
     */
    private static final int TIMEOUT = 10000;
    private static final String QZ_OUTPUT_PREFIX = "QZOutputJson=";

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        String query = params != null ? params.toString() : "";
        String fullUrl = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
        send("GET", fullUrl, null, null, null, handler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        post(null, url, null, params, null, handler);
    }

    public static void post(Context context, String url, Header[] headers, RequestParams params, String contentType,
            AsyncHttpResponseHandler handler) {
        // A post without params still sends an empty body, so request still sets output and
        // Content-Type; the body's bytes use the platform's default charset.
        byte[] body = params != null ? params.toString().getBytes() : new byte[0];
        send("POST", url, headers, body,
                contentType != null ? contentType : "application/x-www-form-urlencoded", handler);
    }

    private static void send(final String method, final String url, final Header[] headers, final byte[] body,
            final String contentType, final AsyncHttpResponseHandler handler) {
        ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                request(method, url, headers, body, contentType, handler);
            }
        });
    }

    private static void request(String method, String url, Header[] headers, byte[] body, String contentType,
            AsyncHttpResponseHandler handler) {
        HttpURLConnection connection = null;
        int status = 0;
        Header[] responseHeaders = null;
        // Set once the response has been read, so an exception thrown by the handler's own
        // onSuccess or onFailure does not lead to a second onFailure call.
        boolean delivered = false;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(method);
            if (headers != null) {
                for (Header header : headers) {
                    connection.setRequestProperty(header.getName(), header.getValue());
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            status = connection.getResponseCode();
            responseHeaders = headers(connection);
            // For a status of 400 or above the body comes from the error stream, which may be null
            // and then gives a null response.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] response = in != null ? readAll(in) : null;
            delivered = true;
            if (status >= 200 && status < 300) {
                handler.onSuccess(status, responseHeaders, response);
            } else {
                handler.onFailure(status, responseHeaders, response, new java.io.IOException("HTTP " + status));
            }
        } catch (Exception e) {
            // A failure before the response is read reports status 0 and null headers if the
            // connection or status line failed; otherwise it reports the status already read.
            if (!delivered) {
                handler.onFailure(status, responseHeaders, null, e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Header[] headers(HttpURLConnection connection) {
        List<Header> list = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
            // The status line appears among the header fields under a null key, so it is skipped
            // here.
            if (e.getKey() != null) {
                for (String value : e.getValue()) {
                    list.add(new BasicHeader(e.getKey(), value));
                }
            }
        }
        return list.toArray(new Header[list.size()]);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Stops when read returns -1 or 0, then closes the stream the caller passed in.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** The JSON inside a "QZOutputJson=...;" answer, or the answer itself. */
    public static String escapeQZOutputJson(String response) {
        if (response == null) {
            return null;
        }
        String json = response.trim();
        // For example, QZOutputJson={"a":1}; gives {"a":1}, while an answer without the prefix is
        // only trimmed.
        if (json.startsWith(QZ_OUTPUT_PREFIX)) {
            json = json.substring(QZ_OUTPUT_PREFIX.length());
            if (json.endsWith(";")) {
                json = json.substring(0, json.length() - 1);
            }
        }
        return json;
    }

    /** The URL as it is: host names are resolved by the system. */
    public static String changeDomainToIp(String url) {
        return url;
    }
}
