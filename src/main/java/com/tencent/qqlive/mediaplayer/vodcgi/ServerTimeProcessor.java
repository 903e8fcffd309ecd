/*
 * Fetches the server's time and random key over HTTP and stores them in
 * MediaPlayerConfig.PreFetchedParams for later requests. execute sends a GET with otype=xml and
 * the platform to the getsvrtime path. On success the answer goes to parse; on failure only a log
 * line is written, and any earlier values stay in place.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import android.os.SystemClock;

import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.http.RequestParams;
import com.tencent.qqlive.mediaplayer.http.TextHttpResponseHandler;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;

import org.apache.http.Header;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

/**
 * Asks the server for its time and a random key (getsvrtime, XML:
 * &lt;root&gt;&lt;s&gt;o&lt;/s&gt;&lt;t&gt;seconds&lt;/t&gt;&lt;rand&gt;key&lt;/rand&gt;&lt;/root&gt;), which the vkey request's cKey needs.
 */
public class ServerTimeProcessor {
    private static final String TAG = "MediaPlayerMgr";
    public static final String PATH_SERVER_TIME = "/getsvrtime";
    private static ServerTimeProcessor sInstance;

    public static synchronized ServerTimeProcessor getInstance() {
        if (sInstance == null) {
            sInstance = new ServerTimeProcessor();
        }
        return sInstance;
    }

    public void execute() {
        RequestParams params = new RequestParams();
        params.put("otype", "xml");
        params.put("platform", PlayerStrategy.getPlatform());
        HttpUtils.get(ConfigUrl.url(PATH_SERVER_TIME), params, new TextHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                parse(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.printTag("ServerTimeProcessor.java", 0, 20, TAG, "getsvrtime failed: " + throwable);
            }
        });
    }

    static void parse(String xml) {
        try {
            Element root = Utils.newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
            // An answer whose status is not "o", or that has no s element, changes nothing.
            if (!"o".equals(text(root, "s"))) {
                return;
            }
            // The three values are written under one lock on PreFetchedParams, so a reader holding
            // the same lock sees a time, key and clock reading from a single answer.
            // elapsedRealtime records the monotonic time since boot at the moment of parsing.
            synchronized (MediaPlayerConfig.PreFetchedParams.class) {
                MediaPlayerConfig.PreFetchedParams.sServerTime = Utils.optLong(text(root, "t"), 0);
                MediaPlayerConfig.PreFetchedParams.sRandKey = text(root, "rand");
                MediaPlayerConfig.PreFetchedParams.sElapsedRealTime = SystemClock.elapsedRealtime();
            }
        } catch (Exception e) {
            // Malformed XML or any other exception is only logged.
            LogUtil.printTag("ServerTimeProcessor.java", 0, 20, TAG, "getsvrtime bad answer: " + e);
        }
    }

    /**
     * Returns the text of the first element with that tag anywhere below parent, or null when
     * there is none.
     */
    private static String text(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        return list.getLength() > 0 ? list.item(0).getTextContent() : null;
    }
}
