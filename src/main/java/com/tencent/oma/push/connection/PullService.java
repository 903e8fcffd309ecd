/*
 * Polls an HTTP endpoint for push messages on its own single-thread scheduler. start schedules one
 * shared PullTask at a fixed rate. Each run POSTs to url, turns a 200 response into at most one
 * PushMessage through parseResponse and passes it to messageSink. PullTask resets failureCount on
 * success and calls onPullFailed otherwise; after three consecutive failures the service stops
 * itself and tells closeListener. stop shuts the executor down for good, and NetworkManager builds
 * a new instance for each start.
 */
package com.tencent.oma.push.connection;

import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.PushListener;
import com.tencent.oma.push.message.PushMessage;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PullService {
    /**
     * The connect and read timeouts are 10 s each and apply to every post.
     */
    private int connectTimeout = 10000;

    private int readTimeout = 10000;

    private ScheduledExecutorService executor;

    /**
     * start and stop each act only when this flag changes.
     */
    private volatile boolean running = false;

    private int maxFailures = 3;

    final String url;

    private final int intervalMs;

    PushListener messageSink;

    private ConnectionClosedListener closeListener;

    /**
     * Counts consecutive failures; PullTask and onPullFailed write it on the executor thread.
     */
    int failureCount = 0;

    public PullService(String url, int intervalMillis, PushListener messageSink, ConnectionClosedListener closeListener) {
        this.url = url;
        this.intervalMs = intervalMillis;
        this.messageSink = messageSink;
        this.closeListener = closeListener;
        this.executor = new ScheduledThreadPoolExecutor(1);
    }

    public synchronized void start() {
        if (!running) {
            Runnable poll = getPullTask(); //per pull task
            // The first poll runs 1000 ms after start, then one every intervalMs. With one thread,
            // runs never overlap, and a slow run delays the next one.
            executor.scheduleAtFixedRate(poll, 1000L, this.intervalMs, TimeUnit.MILLISECONDS);
            running = true;
            Log.info("pull task installed");
        }
    }

    /**
     * One task instance is reused for every scheduled run.
     */
    private final Runnable pullTask = new PullTask(this);

    private Runnable getPullTask() {
        return pullTask;
    }

    /**
     * Runs on the executor thread. With maxFailures 3, the first two failures are only counted;
     * the third stops polling and fires closeListener, which in NetworkManager stops everything
     * and schedules a restart.
     */
    final void onPullFailed() {
        failureCount++;
        if (failureCount >= maxFailures) {
            // notify upper layer to do something
            this.stop();
            closeListener.onConnectionClosed();
        }
    }

    public synchronized void stop() {
        if (running) {
            running = false;
            // shutdownNow drops the pending periodic run and interrupts one in progress, and the
            // executor cannot be reused.
            executor.shutdownNow();
            Log.debug("pull service stop");
        }
    }

    /**
     * Sends requestData as a UTF-8 body. Only status 200 counts as success; any other code, for
     * example 204, is a failure. The body is read from the input stream or the error stream to
     * match.
     */
    public HttpResponse2 post(String url, String requestData) throws IOException {
        Log.debug("http request url : " + url);
        byte[] dataBytes = requestData.getBytes(Charset.forName("UTF-8"));

        URL pullUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) pullUrl.openConnection();
        connection.setDoOutput(true);
        connection.setDoInput(true);

        connection.setConnectTimeout(connectTimeout);        //set connect timeout
        connection.setReadTimeout(readTimeout);              //set read timeout

        connection.setRequestMethod("POST");
        // The length is counted in bytes, not characters, so the data is encoded first.
        connection.setRequestProperty("Content-Length", Integer.toString(dataBytes.length));

        connection.setUseCaches(false);

        DataOutputStream wr = null;
        try {
            wr = new DataOutputStream(connection.getOutputStream());
            wr.write(dataBytes);
            wr.flush();

            int code = connection.getResponseCode();
            Log.debug("http response code : " + code);

            HttpResponse2 rsp = new HttpResponse2();
            rsp.success = (code == HttpURLConnection.HTTP_OK);

            // getErrorStream may return null when the server sent no error body; the result then
            // has a null body.
            InputStream is = rsp.success ? connection.getInputStream() : connection.getErrorStream();
            if (null == is) {
                return rsp;
            }
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));

            StringBuilder rspData = new StringBuilder();
            String line = null;
            // readLine strips line breaks, so a two-line body of a and b becomes ab.
            while (null != (line = rd.readLine())) {
                rspData.append(line);
            }
            rd.close();
            rsp.body = rspData.toString();

            return rsp;
        } finally {
            // Runs on every path, including the early return and an IOException, so the output
            // stream is closed and the connection released.
            if (null != wr) {
                wr.close();
            }
            connection.disconnect();
        }
    }

    /**
     * The result of post; its constructor is private, so only PullService creates it.
     */
    static class HttpResponse2 {
        public boolean success = false;
        public String body = null;

        private HttpResponse2() {
        }
    }

    /**
     * 解析响应
     */
    final PushMessage parseResponse(String response) {
        // Returns null for a null response, malformed JSON, a code other than 0 (a missing code
        // counts as -1) or a missing msg. flag and seq default to -1, and flag is narrowed to a
        // byte, so 300 becomes 44.
        PushMessage message = null;
        if (null == response) {
            return message;
        }

        Log.debug("received pull response : " + response);
        try {
            JSONObject pullMsg = new JSONObject(response);
            int code = pullMsg.optInt("code", -1);
            if (0 != code) {
                Log.warn("response with error code : " + code + " ,response json : " + response);
            } else {
                int flag = pullMsg.optInt("flag", -1); //消息类型
                int seq = pullMsg.optInt("seq", -1); //序列号
                String msg = pullMsg.optString("msg", null); //消息
                if (null != msg) {
                    message = new PushMessage((byte) flag, seq, msg);
                }
            }
        } catch (JSONException e) {
            Log.warn("parse response json error ");
        }
        return message;
    }
}
