/*
 * Collects query parameters in insertion order and renders them as a URL-encoded query string.
 * Putting an existing key again replaces its value but keeps the key's first position, because the
 * map is a LinkedHashMap.
 */
package com.tencent.qqlive.mediaplayer.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of a request, in the order they were put, written as a query string.
 */
public class RequestParams {
    private final Map<String, String> mParams = new LinkedHashMap<String, String>();

    public RequestParams() {
    }

    /**
     * Copies a raw map, turning each key into text with String.valueOf. The value goes through
     * put(String, Object), so entries with a null value are dropped.
     */
    public RequestParams(Map source) {
        if (source != null) {
            for (Object entry : source.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                put(String.valueOf(e.getKey()), e.getValue());
            }
        }
    }

    public void put(String key, String value) {
        // Null keys or values are skipped, so a caller can pass an optional value without checking
        // it first.
        if (key != null && value != null) {
            mParams.put(key, value);
        }
    }

    public void put(String key, int value) {
        mParams.put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        mParams.put(key, String.valueOf(value));
    }

    public void put(String key, Object value) {
        if (key != null && value != null) {
            mParams.put(key, String.valueOf(value));
        }
    }

    public String get(String key) {
        return mParams.get(key);
    }

    /** The parameters as key=value pairs joined by '&', URL-encoded. */
    @Override
    public String toString() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : mParams.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            // For example a=1 and b="x y" give "a=1&b=x+y", since URLEncoder writes a space as
            // '+'.
            query.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return query.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
