package com.tencent.ads.view;

import android.os.Message;

import com.tencent.ads.data.AdHttpRequest;
import com.tencent.ads.network.HttpClient2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The native middle page of an ad, from the JSON the middle page url gives:
 * {"title", "head", "clickUrl", "contents": [{"type": "txt" or "img", "value"}]}.
 */
public class MiddlePageData {
    private String title;
    private String head;
    private String clickUrl;
    private String[] contents;
    private String[] types;

    /**
     * Null when the JSON cannot be read.
     */
    public static MiddlePageData parseMidPageJson(String json) {
        try {
            JSONObject root = new JSONObject(json);
            MiddlePageData data = new MiddlePageData();
            data.title = root.optString("title");
            data.head = root.optString("head");
            data.clickUrl = root.optString("clickUrl", null);
            JSONArray array = root.optJSONArray("contents");
            int n = array == null ? 0 : array.length();
            data.contents = new String[n];
            data.types = new String[n];
            for (int i = 0; i < n; i++) {
                JSONObject item = array.getJSONObject(i);
                data.types[i] = item.optString("type");
                data.contents[i] = item.optString("value");
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches the JSON in the background and sends the message with it as obj (null on failure).
     */
    public static void fetchMiddelPageJson(final Message message, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] body = HttpClient2.request(new AdHttpRequest(url));
                try {
                    message.obj = body == null ? null : new String(body, "UTF-8");
                } catch (Exception e) {
                    message.obj = null;
                }
                message.sendToTarget();
            }
        }).start();
    }

    public String getTitle() {
        return title;
    }

    public String getHead() {
        return head;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String[] getContents() {
        return contents;
    }

    public String[] getTypes() {
        return types;
    }
}
