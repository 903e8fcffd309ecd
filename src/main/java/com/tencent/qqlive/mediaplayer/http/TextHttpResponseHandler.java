/*
 * Adapts the byte-based response callbacks to text. The two final byte overloads decode the body
 * with the charset given at construction and pass it to the abstract String overloads that
 * subclasses implement.
 */
package com.tencent.qqlive.mediaplayer.http;

import org.apache.http.Header;

import java.io.UnsupportedEncodingException;

/**
 * Hears the end of a request as text in the given charset.
 */
public abstract class TextHttpResponseHandler extends AsyncHttpResponseHandler {
    private final String mCharset;

    public TextHttpResponseHandler(String charset) {
        mCharset = charset;
    }

    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(statusCode, headers, text(responseBody));
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, headers, text(responseBody), error);
    }

    private String text(byte[] body) {
        // A missing body stays null instead of becoming an empty string.
        if (body == null) {
            return null;
        }
        try {
            return new String(body, mCharset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default charset instead of
            // failing the callback.
            return new String(body);
        }
    }
}
