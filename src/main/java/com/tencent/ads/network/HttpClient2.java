/*
 * Wraps HttpURLConnection in static, blocking methods for the ad classes. requestDocument gets the
 * raw body from request and parses it with a DOM builder. request builds a url-encoded query from
 * the params and request id through toQuery, then either appends it to the url for GET or writes
 * it as the form body for POST. appendParams builds a url with parameters for callers that need a
 * link rather than a call. Failures are logged through SLog and returned as null, so callers check
 * for null instead of catching exceptions.
 */
package com.tencent.ads.network;

import com.tencent.ads.data.AdHttpRequest;
import com.tencent.ads.utility.SLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * HTTP for the ad classes: fetches the ad server's XML documents, sends pings, and builds urls
 * with extra query parameters.
 */
public class HttpClient2 {

    /**
     * Sends the request (form POST or GET) and parses the answer as XML. Any failure, a status
     * other than 200 or an unparseable body gives null.
     */
    public static Document requestDocument(AdHttpRequest request) {
        byte[] body = request(request);
        // An empty body counts as a failure, so the parser is never given zero bytes.
        if (body == null || body.length == 0) {
            return null;
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // These settings make the parser reject a DOCTYPE and neither load external DTDs nor
            // resolve external entities. trySetFeature skips any feature the platform parser does
            // not support, so parsing still goes ahead.
            trySetFeature(factory, "http://apache.org/xml/features/disallow-doctype-decl", true);
            trySetFeature(factory, "http://xml.org/sax/features/external-general-entities", false);
            trySetFeature(factory, "http://xml.org/sax/features/external-parameter-entities", false);
            trySetFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            factory.setExpandEntityReferences(false);
            return factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(body));
        } catch (Exception e) {
            SLog.w("HttpClient2", "bad document from " + request.getUrl() + ": " + e);
            return null;
        }
    }

    /**
     * Returns the body of a 200 answer, otherwise null.
     */
    public static byte[] request(AdHttpRequest request) {
        HttpURLConnection conn = null;
        try {
            String query = toQuery(request.getParams(), request.getRequestId());
            String url = request.getUrl();
            // For GET the query goes on the url, and an empty query leaves the url unchanged. For
            // POST the query stays off the url and is written as the body below.
            if (!request.isUsePost() && query.length() > 0) {
                url = appendQuery(url, query);
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // One value, 5000 ms unless set otherwise, bounds both connecting and each read.
            conn.setConnectTimeout(request.getTimeout());
            conn.setReadTimeout(request.getTimeout());
            if (request.isUsePost()) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The body has to be written before getResponseCode, which completes the request.
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            // Only exactly 200 counts as success. Any other status, including other 2xx codes,
            // gives null.
            if (conn.getResponseCode() != 200) {
                SLog.w("HttpClient2", url + " answered " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Copies the stream 4 KB at a time until read returns -1, so the whole body is held in
            // memory.
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            SLog.w("HttpClient2", "request failed: " + e);
            return null;
        } finally {
            // Runs on every path, including the early null returns, so the connection is always
            // released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Adds the parameters (and the request id) to the url's query; values are url-encoded when
     * encode is set.
     */
    public static String appendParams(String url, Map params, boolean encode, String requestId) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                String value = String.valueOf(entry.getValue());
                sb.append(sb.length() > 0 ? "&" : "").append(entry.getKey()).append('=')
                        .append(encode ? encode(value) : value);
            }
        }
        if (requestId != null) {
            // The request id is encoded whatever the encode flag says.
            sb.append(sb.length() > 0 ? "&" : "").append("requestid=").append(encode(requestId));
        }
        // With no params and no request id, the url comes back unchanged.
        return sb.length() == 0 ? url : appendQuery(url, sb.toString());
    }

    private static void trySetFeature(DocumentBuilderFactory factory, String name, boolean value) {
        try {
            factory.setFeature(name, value);
        } catch (Exception e) {
            // the platform parser does not know this feature
        }
    }

    private static String appendQuery(String url, String query) {
        if (url.endsWith("?") || url.endsWith("&")) {
            return url + query;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
    }

    private static String toQuery(Map params, String requestId) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                // Null values are skipped, so no key=null pair is ever sent.
                if (entry.getValue() == null) {
                    continue;
                }
                // Keys and values are both UTF-8 url-encoded. For example, the value "a b" becomes
                // a+b.
                sb.append(sb.length() > 0 ? "&" : "").append(encode(String.valueOf(entry.getKey())))
                        .append('=').append(encode(String.valueOf(entry.getValue())));
            }
        }
        if (requestId != null) {
            sb.append(sb.length() > 0 ? "&" : "").append("requestid=").append(encode(requestId));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            // Falls back to the raw text if encoding throws.
            return s;
        }
    }
}
